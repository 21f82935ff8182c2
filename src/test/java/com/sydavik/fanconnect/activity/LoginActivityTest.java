package com.sydavik.fanconnect.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.sydavik.fanconnect.AppTest;
import com.sydavik.fanconnect.R;
import com.sydavik.fanconnect.datamodel.StadiumFansDetail;
import com.sydavik.fanconnect.datasource.StadiumFansDataSource;
import com.sydavik.fanconnect.fragment.SportSeasonFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 10: Settings picks the season, signs in and registers the fan.
 */
public class LoginActivityTest extends AppTest {

    private Spinner mSpinner;

    private LoginActivity start() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        mSpinner = (Spinner) activity.findViewById(R.id.sportSelector);
        return activity;
    }

    /** Done is the dialog's one bottom tab, which acts on touch. */
    public static View pressDone(LoginActivity activity) {
        View done = activity.mTabHost.getCurrentTabView();
        long now = SystemClock.uptimeMillis();
        done.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        return done;
    }

    @Test
    public void signInChooseSeasonAndDoneRegistersTheFan() {
        LoginActivity activity = start();
        waitFor(() -> mSpinner.getCount() == 2);
        assertEquals("Football 2026", mSpinner.getItemAtPosition(0));
        assertEquals("Basketball 2026-27", mSpinner.getItemAtPosition(1));

        activity.findViewById(R.id.authButton).performClick();
        assertEquals("Pat Fan", ((TextView) activity.findViewById(R.id.facebook_name)).getText().toString());
        assertEquals("Austin, Texas", ((TextView) activity.findViewById(R.id.facebook_location)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.facebook_profile_group).getVisibility());

        mSpinner.setSelection(1);
        View done = pressDone(activity);
        assertFalse(done.isEnabled());
        assertEquals("Saving settings, please wait...", ShadowToast.getTextOfLatestToast());

        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(GameDayActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(12, mApp.getSportSeasonId());
        assertEquals(1, (int) mApp.getIsAdmin());

        // The service now counts the fan, from the Facebook location (Austin, city 9), in season 12.
        StadiumFansDataSource fans = new StadiumFansDataSource(mApp, null, 12);
        fans.execute();
        waitFor(() -> fans.getResults() != null);
        boolean austin = false;
        for (StadiumFansDetail row : fans.getResults())
            austin |= row.CityId == 9;
        assertTrue(austin);
    }

    @Test
    public void doneWithoutSeasonWarnsWhenServiceIsDown() {
        mService.stop();
        LoginActivity activity = start();
        waitFor(() -> ShadowToast.shownToastCount() > 0);

        pressDone(activity);
        assertEquals("Please select a sport", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(11, mApp.getSportSeasonId());
    }

    @Test
    public void doneWithoutSignInSavesAndFinishes() {
        LoginActivity activity = start();
        waitFor(() -> mSpinner.getCount() == 2);

        // Spinner positions map to season ids; a position outside the list gives 0.
        SportSeasonFragment.SportSeasonLoader loader = ((SportSeasonFragment) activity.mLoginFragment
                .getChildFragmentManager().findFragmentByTag("WpSportSeasonFragment")).mSportLoader;
        assertEquals(12, (int) loader.getIdFromPosition(1));
        assertEquals(0, (int) loader.getIdFromPosition(2));
        assertEquals(0, (int) loader.getIdFromPosition(-1));

        mSpinner.setSelection(1);
        pressDone(activity);
        assertEquals(12, mApp.getSportSeasonId());
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
