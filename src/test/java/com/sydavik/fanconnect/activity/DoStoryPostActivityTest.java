/*
 * Drives DoStoryPostActivity through the two tags it gives its fragments, StoryLoginFragment and
 * StoryActionFragment, to check which one shows in each sign-in state. One test signs in with the
 * auth button, waits for the action list, and picks an action. It then reads the friend stories
 * back from the service to confirm the post was stored. Another opens a session before start,
 * closes it to watch the action fragment swap its content for the login area, then presses the
 * dialog's tab button. The last checks that an empty Facebook id counts as signed out.
 */
package com.sydavik.fanconnect.activity;

import static com.sydavik.fanconnect.activity.StoryActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.facebook.Session;
import com.sydavik.fanconnect.AppTest;
import com.sydavik.fanconnect.R;
import com.sydavik.fanconnect.datamodel.FriendStoryDetail;
import com.sydavik.fanconnect.datasource.FriendStoryDataSource;
import com.sydavik.fanconnect.fragment.StoryActionFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Posting a plan: signing in and registering when needed, picking an action, cancelling.
 */
public class DoStoryPostActivityTest extends AppTest {

    /**
     * setup() runs the lifecycle through resume, so the activity has already chosen and added its
     * fragment when this returns.
     */
    private DoStoryPostActivity start() {
        return Robolectric.buildActivity(DoStoryPostActivity.class).setup().get();
    }

    private static Fragment tagged(DoStoryPostActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void signInRegistersFanThenPostedPlanIsListed() {
        DoStoryPostActivity activity = start();
        assertNull(tagged(activity, "StoryActionFragment"));
        Fragment login = tagged(activity, "StoryLoginFragment");
        login.getView().findViewById(R.id.authButton).performClick();

        // The swap to the action fragment follows sign-in and registration, so the test waits for
        // it instead of checking at once.
        waitFor(() -> tagged(activity, "StoryActionFragment") != null);
        assertEquals("100001", mApp.getFacebookId());
        // getIsAdmin gives a boxed Integer, so it is cast to use the int overload of assertEquals.
        assertEquals(1, (int) mApp.getIsAdmin());
        assertFalse(login.isAdded());

        ListView actions = ((StoryActionFragment) tagged(activity, "StoryActionFragment")).getListView();
        // The action rows fill in after their own load, and four are expected from the service's
        // data.
        waitFor(() -> actions.getAdapter() != null && actions.getAdapter().getCount() == 4);
        View tailgating = row(actions, 1);
        assertEquals("Tailgating", text(tailgating, R.id.name));
        // Picking the row at position 1 posts that action as the plan, and the activity then
        // finishes itself.
        actions.performItemClick(tailgating, 1, 1);
        waitFor(activity::isFinishing);

        // With a null consumer no callback arrives, so completion is found by polling getResults
        // until it is non-null.
        FriendStoryDataSource stories = new FriendStoryDataSource(mApp, null, 11, "100001");
        stories.execute();
        waitFor(() -> stories.getResults() != null);
        // The plan just posted is expected first in the results.
        FriendStoryDetail newest = stories.getResults().get(0);
        assertEquals("Pat Fan", newest.FriendName);
        assertEquals("Tailgating", newest.ActionName);
    }

    @Test
    public void signedInFanSeesActionsWhileSessionIsOpenAndCancelCloses() {
        mApp.setFacebookId("100001");
        Session session = new Session(mApp);
        session.open("100001");
        Session.setActiveSession(session);

        DoStoryPostActivity activity = start();
        assertNull(tagged(activity, "StoryLoginFragment"));
        View actions = tagged(activity, "StoryActionFragment").getView();
        assertEquals(View.VISIBLE, actions.findViewById(R.id.content_area).getVisibility());
        assertEquals(View.GONE, actions.findViewById(R.id.login_area).getVisibility());

        // Signed out elsewhere: the actions give way to the login area.
        session.closeAndClearTokenInformation();
        // No wait is needed here, so the fragment has reacted to the close by the time it returns.
        assertEquals(View.GONE, actions.findViewById(R.id.content_area).getVisibility());
        assertEquals(View.VISIBLE, actions.findViewById(R.id.login_area).getVisibility());

        // Cancel is the dialog's single bottom tab.
        touch(activity.mTabHost.getCurrentTabView(), MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
        // Both events are sent, but DoButtonPushed runs only on the ACTION_UP, and that is what
        // finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyFacebookIdAsksToSignIn() {
        // Signing out in a login screen leaves an empty id, not null.
        mApp.setFacebookId("");
        DoStoryPostActivity activity = start();
        assertNotNull(tagged(activity, "StoryLoginFragment"));
        assertNull(tagged(activity, "StoryActionFragment"));
    }
}
