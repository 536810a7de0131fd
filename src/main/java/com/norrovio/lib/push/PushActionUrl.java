/*
 * Handler for the URL push type. It resets the pushUrlActionExecuted flag and makes a tap open
 * PushNotificationUrlActionActivity with the push extras, then always returns false so the
 * notification is posted.
 */
package com.norrovio.lib.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

public class PushActionUrl implements PushActionHandler {

    @Override
    public boolean setNotificationActionAndCheckIfShown(NotificationCompat.Builder builder, Context context, Bundle bundle) {
        // Resetting the flag for each new push makes the next tap count as a first launch, so
        // ACTION_TAKEN is reported again. The preference file name must match the one
        // PushNotificationUrlActionActivity reads, trailing dot included.
        context.getSharedPreferences("com.norrovio.lib.proprties.", Context.MODE_PRIVATE).edit().putBoolean("pushUrlActionExecuted", false).apply();
        Intent notificationIntent = new Intent(context, PushNotificationUrlActionActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notificationIntent.putExtras(bundle);
        // A distinct action per push stops FLAG_UPDATE_CURRENT from overwriting an earlier
        // notification's extras.
        notificationIntent.setAction("pushClickUrlAction" + System.currentTimeMillis());

        PendingIntent pi = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(pi);
        return false;
    }


}
