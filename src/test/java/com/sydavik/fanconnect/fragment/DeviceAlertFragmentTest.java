/*
 * Checks the Alerts page of GameDayActivity. alertsPage starts the activity, keeps it in mActivity
 * so started intents can be read, and waits for the list. One test reads the titles and taps rows
 * to check the intents opened for links. The other opens Alert Settings and turns Tickets off. It
 * confirms through DeviceAlertTypeDataSource that the service now has Tickets off, then closes
 * Settings with Done and expects the Alerts list to reload without it.
 */
package com.sydavik.fanconnect.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TabHost;
import android.widget.TextView;

import com.sydavik.fanconnect.AppTest;
import com.sydavik.fanconnect.R;
import com.sydavik.fanconnect.activity.AlertSettingsActivity;
import com.sydavik.fanconnect.activity.GameDayActivity;
import com.sydavik.fanconnect.datamodel.DeviceAlertDetail;
import com.sydavik.fanconnect.datamodel.DeviceAlertTypeDetail;
import com.sydavik.fanconnect.datasource.DeviceAlertTypeDataSource;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class DeviceAlertFragmentTest extends AppTest {
    /**
     * Set by alertsPage; each test calls that first, so the started intents below are read from
     * this activity.
     */
    private GameDayActivity mActivity;

    /** The Alerts page of GameDayActivity, once its list has loaded. */
    private DeviceAlertFragment alertsPage() {
        mActivity = Robolectric.buildActivity(GameDayActivity.class).setup().get();
        // The fragment exists right after setup, but its rows arrive later, so the adapter count
        // is polled.
        DeviceAlertFragment alerts = fragment(mActivity, DeviceAlertFragment.class);
        waitFor(() -> alerts.getListAdapter().getCount() > 0);
        return alerts;
    }

    /**
     * Titles come from the adapter's items, so the order checked is the data order even before any
     * rows are drawn.
     */
    private static List<String> titles(ListAdapter adapter) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add(((DeviceAlertDetail) adapter.getItem(i)).Title);
        }
        return titles;
    }

    /** The device's alerts are listed, newest first; a tap opens the alert's link. */
    @Test
    public void listsAlertsAndOpensLinks() {
        DeviceAlertFragment alerts = alertsPage();
        ListView list = alerts.getListView();
        // Newest first, so Tickets is the latest of the three.
        assertEquals(List.of("Tickets", "Travel", "Final"), titles(list.getAdapter()));
        // Rows are drawn after the adapter fills, so the child views are polled for before being
        // read.
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("Tickets", ((TextView) list.getChildAt(0).findViewById(R.id.alert_title)).getText().toString());

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent view = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The expected address is built from getBaseUrl plus the image path, so the check holds
        // whatever host the service runs on.
        assertEquals(mApp.getBaseUrl() + "/images/tickets.png", view.getDataString());

        // A link without a scheme gets http://; an alert without a link opens nothing.
        ((DeviceAlertDetail) list.getItemAtPosition(1)).MoreInfoUrl = "www.example.com/travel";
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("http://www.example.com/travel", shadowOf(mActivity).getNextStartedActivity().getDataString());
        list.performItemClick(list.getChildAt(2), 2, 2);
        // Final has no link, so no intent is started and the queue is empty.
        assertNull(shadowOf(mActivity).getNextStartedActivity());
    }

    /**
     * The settings button opens Alert Settings, one switch per type; turning one off
     * is sent and the service then answers it off; back on Alerts the list reloads without it.
     */
    @Test
    public void switchingAnAlertTypeOffIsSentAndAlertsReload() {
        DeviceAlertFragment alerts = alertsPage();
        // The settings button starts AlertSettingsActivity; its intent is reused below to build
        // that activity.
        alerts.getView().findViewById(R.id.device_alert_settings).performClick();
        Intent settings = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(AlertSettingsActivity.class.getName(), settings.getComponent().getClassName());

        AlertSettingsActivity settingsActivity = Robolectric.buildActivity(AlertSettingsActivity.class, settings).setup().get();
        // The switches live in the fragment tagged DeviceAlertSettingFragment inside Alert
        // Settings.
        ListView types = ((DeviceAlertTypeFragment) settingsActivity.getSupportFragmentManager()
                .findFragmentByTag("DeviceAlertSettingFragment")).getListView();
        // One row per alert type, four in all; the third row is Tickets.
        waitFor(() -> types.getChildCount() == 4);
        Switch tickets = (Switch) types.getChildAt(2).findViewById(R.id.setting_switch);
        assertEquals("Tickets", ((TextView) types.getChildAt(2).findViewById(R.id.alert_title)).getText().toString());
        assertTrue(tickets.isChecked());
        // The click flips the switch and must also send the change to the service.
        tickets.performClick();

        // The service's answer, through the app's data source, after the toggle's request.
        Outcomes outcomes = new Outcomes();
        // Read back from the service for season 11, so the check covers what was stored and not
        // only the switch.
        DeviceAlertTypeDataSource answer = outcomes.run(new DeviceAlertTypeDataSource(mApp, outcomes, mApp.getDeviceGuid(), 11));
        List<Boolean> enabled = new ArrayList<>();
        for (DeviceAlertTypeDetail type : answer.getResults()) {
            enabled.add(type.IsEnabled);
        }
        // Only the third type, Tickets, is off; the other three stay on.
        assertEquals(List.of(true, true, false, true), enabled);
        // No toast, so the toggle's request didn't fail.
        assertNull(ShadowToast.getTextOfLatestToast());

        // Done closes the settings; the Alerts list reloads on return.
        TabHost tabHost = (TabHost) settingsActivity.findViewById(android.R.id.tabhost);
        // Done is pressed by touching the current tab, with a down then an up making one tap.
        touch(tabHost.getCurrentTabView(), MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
        assertTrue(settingsActivity.isFinishing());
        // The settings result is delivered to the Game screen by hand; even a cancelled result
        // with no data must make the Alerts page reload.
        shadowOf(mActivity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        // With Tickets off, two alerts remain, in the same newest-first order.
        waitFor(() -> alerts.getListAdapter().getCount() == 2);
        assertEquals(List.of("Travel", "Final"), titles(alerts.getListAdapter()));
    }
}
