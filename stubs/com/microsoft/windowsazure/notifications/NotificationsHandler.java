package com.microsoft.windowsazure.notifications;

import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the Azure notifications library's NotificationsHandler: the app's code that gets
 * each push's extras. NotificationsBroadcastReceiver makes one with its no-argument constructor.
 */
public abstract class NotificationsHandler {

    public abstract void onReceive(Context context, Bundle bundle);
}
