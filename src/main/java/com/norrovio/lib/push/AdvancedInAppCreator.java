/*
 * Handles the advanced in-app push type by building an intent to AdvancedPushActionInApp that
 * carries the push extras. If the app is in the foreground it opens the in-app at once; otherwise
 * it makes the intent the notification's tap action. The returned boolean tells the caller whether
 * posting the notification should be skipped.
 */
package com.norrovio.lib.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.norrovio.lib.ActivityLifecycleListener;

public class AdvancedInAppCreator implements PushActionHandler {

    @Override
    public boolean setNotificationActionAndCheckIfShown(NotificationCompat.Builder builder, Context context, Bundle extras) {
        Intent advancedInAppDetailsIntent = new Intent(context, AdvancedPushActionInApp.class);
        advancedInAppDetailsIntent.putExtras(extras);
        // A timestamped action makes each intent distinct, so request code 0 with
        // FLAG_UPDATE_CURRENT does not overwrite the extras held by an earlier notification's
        // PendingIntent.
        advancedInAppDetailsIntent.setAction("advancedInAppAction" + System.currentTimeMillis());
        advancedInAppDetailsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (ActivityLifecycleListener.isForeground()) {
            context.startActivity(advancedInAppDetailsIntent);
            // Returning true means the content is already on screen, so PushActionExecutor posts
            // no notification.
            return true;
        } else {
            PendingIntent pi = PendingIntent.getActivity(context, 0, advancedInAppDetailsIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            builder.setContentIntent(pi);
            // In the background the in-app opens only when the notification is tapped, and the tap
            // also clears the notification.
            builder.setAutoCancel(true);
            return false;
        }
    }
}
