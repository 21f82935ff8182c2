package com.facebook;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Facebook SDK 3's Session: the active session is held for the process, and the
 * signed-in account id is kept in shared preferences as the SDK keeps its token, so a session
 * opened before a restart comes back OPENED. Callbacks hear every state change.
 */
public class Session {

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    private static final String PREFS_NAME = "com.facebook.Session";
    private static final String KEY_USER_ID = "UserId";

    private static Session sActiveSession;

    private final SharedPreferences mTokenCache;
    private final List<StatusCallback> mCallbacks = new ArrayList<>();
    private SessionState mState;

    public Session(Context context) {
        mTokenCache = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        mState = mTokenCache.contains(KEY_USER_ID) ? SessionState.OPENED : SessionState.CREATED;
    }

    public static Session getActiveSession() {
        return sActiveSession;
    }

    public static void setActiveSession(Session session) {
        sActiveSession = session;
    }

    public SessionState getState() {
        return mState;
    }

    public boolean isOpened() {
        return mState.isOpened();
    }

    public boolean isClosed() {
        return mState.isClosed();
    }

    public void addCallback(StatusCallback callback) {
        if (!mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    public void removeCallback(StatusCallback callback) {
        mCallbacks.remove(callback);
    }

    /**
     * Stands for the SDK's login flow ending well: caches the account id and opens.
     */
    public void open(String userId) {
        mTokenCache.edit().putString(KEY_USER_ID, userId).apply();
        setState(SessionState.OPENED);
    }

    public void closeAndClearTokenInformation() {
        mTokenCache.edit().remove(KEY_USER_ID).apply();
        setState(SessionState.CLOSED);
    }

    private void setState(SessionState state) {
        mState = state;
        for (StatusCallback callback : new ArrayList<>(mCallbacks)) {
            callback.call(this, state, null);
        }
    }
}
