package com.sydavik.fanconnect;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.facebook.Session;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.sydavik.fanconnect.core.FanConnectApplication;
import com.sydavik.fanconnect.datasource.BaseDataSource;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import teamservice.TeamService;

/**
 * Base of the tests: the team service stand-in runs on the port that the theme's data_url names,
 * with fresh data for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected TeamService mService;
    protected FanConnectApplication mApp;

    @Before
    public void startService() {
        mApp = (FanConnectApplication) RuntimeEnvironment.getApplication();
        mApp.setBaseUrl(mApp.getString(R.string.data_url));
        mService = TeamService.start(Uri.parse(mApp.getBaseUrl()).getPort());
        // The signed-in session is a static of the sign-in stand-in, so each test starts signed out.
        Session.setActiveSession(null);
        GooglePlayServicesUtil.setAvailability(ConnectionResult.SUCCESS);
        Robolectric.setupContentProvider(DeviceMediaStore.class, "media");
    }

    @After
    public void stopService() {
        mService.stop();
    }

    /**
     * The first fragment of the given type that the activity holds, or null.
     */
    public static <T> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /**
     * Records the outcomes of a load, for reading the service's answers through the app's own data
     * sources.
     */
    public static class Outcomes implements BaseDataSource.DataSourceConsumer {
        public final List<String> mCalls = new ArrayList<>();

        public void onDataLoaded() { mCalls.add("loaded"); }
        public void onDataLoadedNoData() { mCalls.add("noData"); }
        public void onDataLoadedWithError(String errorMessage) { mCalls.add("error"); }

        /** Runs a source built with this consumer and waits for its outcome. */
        public <T extends BaseDataSource<?>> T run(T source) {
            source.execute();
            waitFor(() -> !mCalls.isEmpty());
            return source;
        }
    }

    /** Sends the view the touch events of a press, such as down, move and up. */
    public static View touch(View view, int... actions) {
        for (int action : actions)
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
        return view;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Runs the main looper until the condition holds, since loads finish on other threads.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
