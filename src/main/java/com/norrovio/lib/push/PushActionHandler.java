/*
 * Sets a notification's tap action; returning true means the content was already shown, so the
 * notification is not posted.
 */
package com.norrovio.lib.push;

import android.content.Context;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

public interface PushActionHandler {
    boolean setNotificationActionAndCheckIfShown(NotificationCompat.Builder builder, Context context, Bundle intent);
}
