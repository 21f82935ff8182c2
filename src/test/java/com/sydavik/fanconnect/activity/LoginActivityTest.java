/*
 * Exercises LoginActivity's settings dialog: loading the season spinner, signing in, choosing a
 * season and pressing Done. Done saves the season and admin flag on the app, then either starts
 * GameDayActivity or finishes. start and pressDone are the shared steps; pressDone sends a full
 * down-move-up gesture because Done acts on release. With the service stopped, Done with no season
 * loaded only warns. After a recreate, the restored fragment and its season loader still serve
 * Done. The first test also queries the service directly to confirm that the registration reached
 * it.
 */
package com.sydavik.fanconnect.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.sydavik.fanconnect.AppTest;
import com.sydavik.fanconnect.R;
import com.sydavik.fanconnect.datamodel.StadiumFansDetail;
import com.sydavik.fanconnect.datasource.RegisterFanDataSource;
import com.sydavik.fanconnect.datasource.StadiumFansDataSource;
import com.sydavik.fanconnect.fragment.SportSeasonFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Settings picks the season, signs in and registers the fan.
 */
public class LoginActivityTest extends AppTest {

    /**
     * Spinner of the activity built by start, or reassigned after the recreate; tests read it only
     * after waiting for the season load.
     */
    private Spinner mSpinner;

    /**
     * Builds and sets up a fresh LoginActivity and caches its spinner; call this before any wait
     * on mSpinner.
     */
    private LoginActivity start() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        mSpinner = (Spinner) activity.findViewById(R.id.sportSelector);
        return activity;
    }

    /** Done is the dialog's one bottom tab, which acts when a press is released. */
    public static View pressDone(LoginActivity activity) {
        // Returns the tab view, so callers can check its enabled state after the press.
        return touch(activity.mTabHost.getCurrentTabView(), MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP);
    }

    @Test
    public void signInChooseSeasonAndDoneRegistersTheFan() {
        LoginActivity activity = start();
        // Two seasons in service order: position 0 is football, position 1 is basketball.
        waitFor(() -> mSpinner.getCount() == 2);
        assertEquals("Football 2026", mSpinner.getItemAtPosition(0));
        assertEquals("Basketball 2026-27", mSpinner.getItemAtPosition(1));

        activity.findViewById(R.id.authButton).performClick();
        // The profile labels are read right after the click with no wait, so sign-in fills them
        // synchronously here.
        assertEquals("Pat Fan", ((TextView) activity.findViewById(R.id.facebook_name)).getText().toString());
        assertEquals("Austin, Texas", ((TextView) activity.findViewById(R.id.facebook_location)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.facebook_profile_group).getVisibility());

        // Position 1 maps to season id 12, as the loader check in
        // doneWithoutSignInSavesAndFinishes shows.
        mSpinner.setSelection(1);
        View done = pressDone(activity);
        // While the save runs, Done is disabled and the saving toast is shown.
        assertFalse(done.isEnabled());
        assertEquals("Saving settings, please wait...", ShadowToast.getTextOfLatestToast());

        // A signed-in save ends by starting GameDayActivity. peekNextStartedActivity leaves the
        // intent in place for the next line to consume.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(GameDayActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The chosen season 12 and an admin flag of 1 are stored on the app.
        assertEquals(12, mApp.getSportSeasonId());
        assertEquals(1, (int) mApp.getIsAdmin());

        // The service now counts the fan, from the Facebook location (Austin, city 9), in season 12.
        StadiumFansDataSource fans = new StadiumFansDataSource(mApp, null, 12);
        // Built with a null listener for season 12; the test polls getResults until the rows
        // arrive.
        fans.execute();
        waitFor(() -> fans.getResults() != null);
        boolean austin = false;
        for (StadiumFansDetail row : fans.getResults())
            austin |= row.CityId == 9;
        assertTrue(austin);

        // Profile values with &, #, + and spaces reach the service whole.
        Outcomes outcomes = new Outcomes();
        // Registers fan 100009 directly and reads the stored name back from the first result row.
        RegisterFanDataSource register = outcomes.run(new RegisterFanDataSource(mApp, outcomes, "100009", "Pat & Sam #2", "Austin, Texas", "pat+sam@example.com"));
        assertEquals("Pat & Sam #2", register.getResults().get(0).Name);
    }

    @Test
    public void doneWithoutSeasonWarnsWhenServiceIsDown() {
        // The mock service is stopped before start, so the season load fails, shows a toast and
        // leaves the spinner empty.
        mService.stop();
        LoginActivity activity = start();
        waitFor(() -> ShadowToast.shownToastCount() > 0);

        // A cancelled press does nothing; a whole one acts once.
        int shown = ShadowToast.shownToastCount();
        touch(activity.mTabHost.getCurrentTabView(), MotionEvent.ACTION_DOWN, MotionEvent.ACTION_CANCEL);
        // A down followed by a cancel must not count as a press.
        assertEquals(shown, ShadowToast.shownToastCount());
        pressDone(activity);
        // A full press with nothing selected warns exactly once. It leaves the activity open and
        // the season at its prior value, 11.
        assertEquals(shown + 1, ShadowToast.shownToastCount());
        assertEquals("Please select a sport", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(11, mApp.getSportSeasonId());
    }

    @Test
    public void doneWithoutSignInSavesAndFinishes() {
        // Turned after a start: the restored settings stay the only ones, and Done reaches them.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        // recreate rebuilds the activity as a rotation would. One fragment in the manager
        // afterwards shows that the login fragment was restored rather than added a second time.
        LoginActivity activity = controller.recreate().get();
        mSpinner = (Spinner) activity.findViewById(R.id.sportSelector);
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        waitFor(() -> mSpinner.getCount() == 2);

        // Spinner positions map to season ids; a position outside the list gives 0.
        SportSeasonFragment.SportSeasonLoader loader = ((SportSeasonFragment) activity.mLoginFragment
                .getChildFragmentManager().findFragmentByTag("WpSportSeasonFragment")).mSportLoader;
        // Position 1 gives 12. Position 2 is past the two-item list and -1 is before it, so both
        // give 0.
        assertEquals(12, (int) loader.getIdFromPosition(1));
        assertEquals(0, (int) loader.getIdFromPosition(2));
        assertEquals(0, (int) loader.getIdFromPosition(-1));

        mSpinner.setSelection(1);
        // Without sign-in, Done saves the season and finishes without starting another activity.
        pressDone(activity);
        assertEquals(12, mApp.getSportSeasonId());
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
