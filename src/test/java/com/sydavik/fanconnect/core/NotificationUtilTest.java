package com.sydavik.fanconnect.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.sydavik.fanconnect.AppTest;
import com.sydavik.fanconnect.R;
import com.sydavik.fanconnect.activity.GameDayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class NotificationUtilTest extends AppTest {

    /** Starts GameDayActivity and waits for its next-game load, which runs after the registration's. */
    private void startGameDay() {
        GameDayActivity activity = Robolectric.buildActivity(GameDayActivity.class).setup().get();
        TextView teamName = (TextView) activity.findViewById(R.id.team_name);
        waitFor(() -> teamName.getText().length() > 0 || ShadowToast.getTextOfLatestToast() != null);
    }

    /** The device registers with a GCM handle once; a second start within a day doesn't. */
    @Test
    public void registersDeviceOnceADay() throws Exception {
        startGameDay();
        String handle = mApp.getGcmRegistrationId();
        long registered = mApp.getLastAlertRegTime();
        assertNotNull(handle);
        assertTrue(registered > 0);

        Thread.sleep(5);
        startGameDay();
        assertEquals(registered, (long) mApp.getLastAlertRegTime());
        assertEquals(handle, mApp.getGcmRegistrationId());
    }

    /**
     * A registration that gets no GCM handle, or can't reach the service, records no time, so the
     * next start tries again.
     */
    @Test
    public void failedRegistrationRecordsNoTime() {
        // Offline, GCM gives no handle: the device isn't registered without one.
        ConnectivityManager connectivity = (ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        startGameDay();
        assertEquals(0L, (long) mApp.getLastAlertRegTime());
        assertNull(mApp.getGcmRegistrationId());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        mService.stop();
        startGameDay();
        assertEquals(0L, (long) mApp.getLastAlertRegTime());
    }
}
