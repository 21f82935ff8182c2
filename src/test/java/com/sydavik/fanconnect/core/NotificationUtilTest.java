package com.sydavik.fanconnect.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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

    /** Job 7: the device registers with a GCM handle once; a second start within a day doesn't. */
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

    /** A registration that can't reach the service records no time, so the next start tries again. */
    @Test
    public void failedRegistrationRecordsNoTime() {
        mService.stop();
        startGameDay();
        assertEquals(0L, (long) mApp.getLastAlertRegTime());
    }
}
