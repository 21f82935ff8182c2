/*
 * Turns an incoming push message into a status-bar notification that opens GameDayActivity. The
 * notifications library calls onReceive with the message extras. onReceive stores the context in
 * ctx, which sendNotification depends on, and then passes it the title, message and code id. Every
 * notification is posted under NOTIFICATION_ID, so a new alert replaces one that is still showing.
 */
package com.sydavik.fanconnect.core;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.sydavik.fanconnect.R;
import com.sydavik.fanconnect.activity.GameDayActivity;
import com.microsoft.windowsazure.notifications.NotificationsHandler;

public class NotificationHandler extends NotificationsHandler {

    public static final int NOTIFICATION_ID = 1;
    Context ctx;
    NotificationCompat.Builder builder;

    @Override
    public void onReceive(Context context, Bundle bundle) {

        ctx = context;
        String nhMessage = bundle.getString("message");
        String nhTitle = bundle.getString("title");
        String nhCodeId = bundle.getString("codeid");
        sendNotification(context, nhTitle, nhMessage, nhCodeId);

    }

    private void sendNotification(Context context, String msgTitle, String msgMessage, String msgCodeId) {

        mNotificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent gameDayAlertsIntent = new Intent(ctx, GameDayActivity.class);
        gameDayAlertsIntent.putExtra("FromAlert", true);
        // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent that matches this one, so the
        // FromAlert extra on the new intent is the one delivered.
        PendingIntent contentIntent = PendingIntent.getActivity(ctx, 0, gameDayAlertsIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        // BigTextStyle shows the whole message when the notification is expanded, while
        // setContentText supplies the collapsed line. DEFAULT_ALL turns on the default sound,
        // vibration and lights.
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(ctx)
                        .setSmallIcon(R.drawable.ic_action_plusone)
                        .setContentTitle(msgTitle)
                        .setPriority(Notification.PRIORITY_MAX)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(msgMessage))
                        .setContentText(msgMessage)
                        .setDefaults(Notification.DEFAULT_ALL);

        // Throws ClassCastException unless the application object is a FanConnectApplication; its
        // getIconResId picks the large icon resource.
        FanConnectApplication fanConnectApplication = (FanConnectApplication)context.getApplicationContext();
        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), fanConnectApplication.getIconResId());
        mBuilder.setLargeIcon(largeIcon);

        mBuilder.setContentIntent(contentIntent);
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }

    private NotificationManager mNotificationManager;

}
