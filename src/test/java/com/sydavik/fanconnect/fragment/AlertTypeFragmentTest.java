/*
 * Checks posting from the admin-only page of GameDayActivity. postAsAdmin opens the third page,
 * waits for the four alert types and the team name, and then fills in and confirms a post,
 * optionally stopping the service first. adminPostsAlert takes a fan from the two-page Game screen
 * through a Settings sign-in as 100001 to a three-page screen. It then posts, reads the alert back
 * through DeviceAlertDataSource and records a War! emoji. unreachableServiceShowsErrorOnly sets
 * admin state directly and expects only the network error.
 */
package com.sydavik.fanconnect.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.sydavik.fanconnect.AppTest;
import com.sydavik.fanconnect.R;
import com.sydavik.fanconnect.activity.GameDayActivity;
import com.sydavik.fanconnect.activity.LoginActivity;
import com.sydavik.fanconnect.activity.LoginActivityTest;
import com.sydavik.fanconnect.activity.WarActivity;
import com.sydavik.fanconnect.activity.WarActivityTest;
import com.sydavik.fanconnect.datamodel.DeviceAlertDetail;
import com.sydavik.fanconnect.datasource.DeviceAlertDataSource;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AlertTypeFragmentTest extends AppTest {

    /**
     * Opens the Admin page of the given Game screen and waits for the alert types and the other
     * pages' loads; then writes the message, picks the type at position 1 ("Game Day"), taps Post
     * and answers Yes. Returns the confirmation dialog.
     */
    private AlertDialog postAsAdmin(GameDayActivity activity, String message, boolean stopService) {
        // Three tabs means the Admin page is present; a fan's screen has two.
        assertEquals(3, activity.getSupportActionBar().getTabCount());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // Index 2 is the Admin page; the pager makes its fragment only as it comes near view, so
        // the fragment is polled for.
        pager.setCurrentItem(2);
        // Four entries in the spinner means the alert types have loaded, so position 1 can be
        // chosen below.
        waitFor(() -> fragment(activity, AlertTypeFragment.class) != null && fragment(activity, AlertTypeFragment.class).getView() != null
                && ((Spinner) fragment(activity, AlertTypeFragment.class).getView().findViewById(R.id.alert_type_selector)).getCount() == 4);
        TextView teamName = (TextView) activity.findViewById(R.id.team_name);
        // A filled team name shows that the other pages' load has finished, so any toast seen
        // later comes from the post and not from a load.
        waitFor(() -> teamName.getText().length() > 0);
        assertNull(ShadowToast.getTextOfLatestToast());

        View page = fragment(activity, AlertTypeFragment.class).getView();
        ((Spinner) page.findViewById(R.id.alert_type_selector)).setSelection(1);
        ((EditText) page.findViewById(R.id.alert_message)).setText(message);
        // Stopping the service after the loads but before Post makes only the post fail.
        if (stopService) {
            mService.stop();
        }
        page.findViewById(R.id.post).performClick();
        // Post asks for confirmation first; the dialog is returned so callers can tell whether a
        // later dialog replaced it.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return confirm;
    }

    /**
     * A fan sees two pages; after Settings signs in the admin fan (100001 in the service
     * data), the new Game screen has the Admin page, the alert posts and devices get it, and the
     * same sign-in records a War! emoji. Back on the first Game screen, its two pages stay.
     */
    @Test
    public void adminPostsAlert() {
        ActivityController<GameDayActivity> fan = Robolectric.buildActivity(GameDayActivity.class).setup();
        // Before any sign-in the screen has no Admin tab.
        assertEquals(2, fan.get().getSupportActionBar().getTabCount());
        shadowOf(fan.get()).clickMenuItem(R.id.action_settings);
        // Paused and stopped as it would be when Settings covers it, so the later restart is a
        // real return.
        fan.pause().stop();

        ActivityController<LoginActivity> settings = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(fan.get()).getNextStartedActivity()).setup();
        Spinner season = (Spinner) settings.get().findViewById(R.id.sportSelector);
        // The sport spinner is polled until both its entries load before sign-in is pressed.
        waitFor(() -> season.getCount() == 2);
        settings.get().findViewById(R.id.authButton).performClick();
        // Done ends the sign-in; the next screen it starts is polled for.
        LoginActivityTest.pressDone(settings.get());
        waitFor(() -> shadowOf(settings.get()).peekNextStartedActivity() != null);
        assertEquals("100001", mApp.getFacebookId());
        settings.pause().stop();
        // Toasts from sign-in are cleared so postAsAdmin's no-toast check sees only the admin
        // screen.
        ShadowToast.reset();

        ActivityController<GameDayActivity> admin = Robolectric.buildActivity(GameDayActivity.class,
                shadowOf(settings.get()).getNextStartedActivity()).setup();
        // The service stays up here, so the post is expected to succeed.
        AlertDialog confirm = postAsAdmin(admin.get(), "Gates open at 5", false);
        // Success comes as a new dialog, so the test waits until the latest dialog is no longer
        // the confirmation.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != confirm);
        assertEquals("Alert Posted Sucessfully", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        Outcomes outcomes = new Outcomes();
        // Season 11's alerts are read straight from the service, newest first, so index 0 is the
        // one just posted.
        DeviceAlertDataSource alerts = outcomes.run(new DeviceAlertDataSource(mApp, outcomes, mApp.getDeviceGuid(), 11));
        DeviceAlertDetail newest = alerts.getResults().get(0);
        assertEquals("Game Day", newest.Title);
        assertEquals("Gates open at 5", newest.Description);

        WarFragment war = (WarFragment) Robolectric.buildActivity(WarActivity.class).setup().get()
                .getSupportFragmentManager().getFragments().get(0);
        LinearLayout buttons = (LinearLayout) war.getView().findViewById(R.id.emoji_buttons);
        // Sad at 0 means the talley loaded before this fan's first record.
        waitFor(() -> buttons.getChildCount() == 5 && "0".equals(WarActivityTest.percent(war, "Sad")));
        buttons.getChildAt(3).performClick();
        // 14 is the same 1-in-7 result WarActivityTest expects, so the signed-in fan's tap was
        // recorded.
        waitFor(() -> "14".equals(WarActivityTest.percent(war, "Sad")));

        // Back, Back: the first Game screen comes back with its two pages.
        admin.pause().stop().destroy();
        // Settings is destroyed as well, so both screens above the first are gone before it
        // returns.
        settings.destroy();
        // Restart then resume brings back the same first Game screen without recreating it; idling
        // the looper lets work posted on resume run.
        fan.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, fan.get().getSupportActionBar().getTabCount());
        // Both the tabs and the pager's pages must stay at two, so the return must not turn the
        // fan's screen into an admin one.
        assertEquals(2, ((ViewPager) fan.get().findViewById(R.id.pager)).getAdapter().getCount());
    }

    /** When the service can't be reached, the error shows and no success. */
    @Test
    public void unreachableServiceShowsErrorOnly() {
        // Admin state and id are set directly instead of through Settings, so the screen starts
        // with three tabs.
        mApp.setIsAdmin(1);
        mApp.setFacebookId("100001");
        AlertDialog confirm = postAsAdmin(Robolectric.buildActivity(GameDayActivity.class).setup().get(), "Gates open at 5", true);
        // With the service stopped, the post's failure is expected as a toast.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Can't Access Network"));
        // The confirmation is still the latest dialog, so no success dialog followed the error.
        assertSame(confirm, ShadowAlertDialog.getLatestAlertDialog());
    }
}
