package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the Facebook SDK 3's UiLifecycleHelper: makes sure there is an active session and
 * passes its state changes to the callback while the screen is resumed.
 */
public class UiLifecycleHelper {

    private final Activity mActivity;
    private final Session.StatusCallback mCallback;

    public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
        mActivity = activity;
        mCallback = callback;
    }

    public void onCreate(Bundle savedInstanceState) {
        if (Session.getActiveSession() == null) {
            Session.setActiveSession(new Session(mActivity));
        }
    }

    public void onResume() {
        if (mCallback != null) {
            Session.getActiveSession().addCallback(mCallback);
        }
    }

    public void onPause() {
        Session.getActiveSession().removeCallback(mCallback);
    }

    /**
     * The callback already went on pause.
     */
    public void onDestroy() {
    }

    /**
     * The session lives in the process and the token cache, not in the saved state.
     */
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * The stand-in sign-in opens no login activity, so no result comes back.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
