package com.sydavik.fanconnect.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.sydavik.fanconnect.AppTest;
import com.sydavik.fanconnect.R;
import com.sydavik.fanconnect.activity.GameDayActivity;
import com.sydavik.fanconnect.datamodel.DeviceAlertDetail;
import com.sydavik.fanconnect.datasource.DeviceAlertDataSource;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AlertTypeFragmentTest extends AppTest {

    /**
     * Signs in the admin fan (100001 in the service data), opens the Admin page and waits for the
     * alert types and the other pages' loads; then writes the message, picks the type at position
     * 1 ("Game Day"), taps Post and answers Yes. Returns the confirmation dialog.
     */
    private AlertDialog postAsAdmin(String message, boolean stopService) {
        mApp.setIsAdmin(1);
        mApp.setFacebookId("100001");
        GameDayActivity activity = Robolectric.buildActivity(GameDayActivity.class).setup().get();
        assertEquals(3, activity.getSupportActionBar().getTabCount());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        pager.setCurrentItem(2);
        waitFor(() -> fragment(activity, AlertTypeFragment.class) != null && fragment(activity, AlertTypeFragment.class).getView() != null
                && ((Spinner) fragment(activity, AlertTypeFragment.class).getView().findViewById(R.id.alert_type_selector)).getCount() == 4);
        TextView teamName = (TextView) activity.findViewById(R.id.team_name);
        waitFor(() -> teamName.getText().length() > 0);
        assertNull(ShadowToast.getTextOfLatestToast());

        View page = fragment(activity, AlertTypeFragment.class).getView();
        ((Spinner) page.findViewById(R.id.alert_type_selector)).setSelection(1);
        ((EditText) page.findViewById(R.id.alert_message)).setText(message);
        if (stopService) {
            mService.stop();
        }
        page.findViewById(R.id.post).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return confirm;
    }

    /** Job 6: a fan sees two pages; an admin gets the Admin page, posts an alert, and devices get it. */
    @Test
    public void adminPostsAlert() {
        ActivityController<GameDayActivity> fan = Robolectric.buildActivity(GameDayActivity.class).setup();
        assertEquals(2, fan.get().getSupportActionBar().getTabCount());
        assertEquals(2, ((ViewPager) fan.get().findViewById(R.id.pager)).getAdapter().getCount());
        // Its pager counts pages from the admin flag, so it goes before the fan becomes an admin.
        fan.pause().stop().destroy();

        AlertDialog confirm = postAsAdmin("Gates open at 5", false);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != confirm);
        assertEquals("Alert Posted Sucessfully", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        Outcomes outcomes = new Outcomes();
        DeviceAlertDataSource alerts = outcomes.run(new DeviceAlertDataSource(mApp, outcomes, mApp.getDeviceGuid(), 11));
        DeviceAlertDetail newest = alerts.getResults().get(0);
        assertEquals("Game Day", newest.Title);
        assertEquals("Gates open at 5", newest.Description);
    }

    /** When the service can't be reached, the error shows and no success. */
    @Test
    public void unreachableServiceShowsErrorOnly() {
        AlertDialog confirm = postAsAdmin("Gates open at 5", true);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Can't Access Network"));
        assertSame(confirm, ShadowAlertDialog.getLatestAlertDialog());
    }
}
