/*
 * Handler for the plain notification type. It makes a tap open PushNotificationActionActivity with
 * the push extras and always returns false, so the executor posts the notification.
 */
package com.norrovio.lib.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

public class PushActionNotification implements PushActionHandler {
    private Class<?> cls;

    public PushActionNotification() {
    }


    public PushActionNotification(Class<?> cls) {
        this.cls = cls;
    }

    @Override
    public boolean setNotificationActionAndCheckIfShown(NotificationCompat.Builder builder, Context context, Bundle bundle) {

        Intent notificationIntent = new Intent(context, PushNotificationActionActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationIntent.putExtras(bundle);
        // The timestamped action keeps this PendingIntent distinct from those of earlier pushes,
        // so FLAG_UPDATE_CURRENT does not rewrite their extras.
        notificationIntent.setAction("pushClickAction" + System.currentTimeMillis());

        PendingIntent pi = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(pi);
        // False tells the executor the content is not shown yet, so the notification must be
        // posted.
        return false;
    }

}
