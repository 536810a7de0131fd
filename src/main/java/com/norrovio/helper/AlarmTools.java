package com.norrovio.helper;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class AlarmTools {

    /**
     * True while a broadcast PendingIntent with this request code and receiver exists.
     */
    public static boolean isAlreadyScheduled(Context context, int requestCode, Class<?> receiver) {
        Intent intent = new Intent(context, receiver);
        return PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE) != null;
    }
}
