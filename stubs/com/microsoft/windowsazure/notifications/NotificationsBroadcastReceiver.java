package com.microsoft.windowsazure.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the Azure notifications library's NotificationsBroadcastReceiver: for each pushed
 * intent (action com.google.android.c2dm.intent.RECEIVE, declared in the manifest) it makes the
 * handler NotificationsManager recorded and hands it the intent's extras. With no handler recorded
 * the push is dropped.
 */
public class NotificationsBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String handlerClassName = NotificationsManager.getHandlerClassName(context);
        if (handlerClassName == null) {
            return;
        }

        NotificationsHandler handler;
        try {
            handler = (NotificationsHandler) Class.forName(handlerClassName).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot make notifications handler " + handlerClassName, e);
        }

        Bundle extras = intent.getExtras();
        handler.onReceive(context, extras != null ? extras : new Bundle());
    }
}
