package com.microsoft.windowsazure.notifications;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the Azure notifications library's NotificationsManager: records which handler
 * class gets pushes, in shared preferences so a push that starts the process still finds it.
 */
public class NotificationsManager {

    private static final String PREFS_NAME = "com.microsoft.windowsazure.notifications";
    private static final String KEY_HANDLER_CLASS = "HandlerClass";

    public static void handleNotifications(Context context, String senderId,
                                           Class<? extends NotificationsHandler> notificationsHandlerClass) {
        getPreferences(context).edit().putString(KEY_HANDLER_CLASS, notificationsHandlerClass.getName()).apply();
    }

    /**
     * The recorded handler's class name, or null when none was recorded.
     */
    static String getHandlerClassName(Context context) {
        return getPreferences(context).getString(KEY_HANDLER_CLASS, null);
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
