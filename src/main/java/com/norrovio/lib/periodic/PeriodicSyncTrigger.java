/*
 * Schedules a one-shot alarm that broadcasts to UserSyncActionIntent after the configured delay
 * between event syncs. A lazily created singleton keeps the context and config from its first
 * call. triggerSync adds an alarm only when none with request code SYNC_AFTER_END_ID is already
 * pending.
 */
package com.norrovio.lib.periodic;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.norrovio.helper.AlarmTools;
import com.norrovio.lib.AmAppConfig;

import io.sentry.android.core.SentryLogcatAdapter;

public class PeriodicSyncTrigger {

    private AmAppConfig config;
    private Context context;

    private static volatile PeriodicSyncTrigger instance;

    static final int SYNC_AFTER_END_ID = 3;

    private PeriodicSyncTrigger(Context context) {
        this.config = new AmAppConfig(context);
        this.context = context;
    }

    /**
     * Double-checked locking on the volatile field creates a single instance, and later calls
     * ignore their context argument.
     */
    public static PeriodicSyncTrigger getInstance(Context context) {
        if (instance == null) {
            synchronized (PeriodicSyncTrigger.class) {
                if (instance == null) {
                    instance = new PeriodicSyncTrigger(context);
                }
            }
        }
        return instance;
    }

    private void scheduleSyncAfterEndEvent() {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, UserSyncActionIntent.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        final int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, SYNC_AFTER_END_ID, intent,
                flags);
        // The config value is in seconds; for example, 30 sets the alarm 30000 ms from now. RTC
        // alarms do not wake a sleeping device.
        long nextAlarm = System.currentTimeMillis() + config.getTimeBetweenEventsSync() * 1000;
        alarmManager.set(AlarmManager.RTC, nextAlarm, pendingIntent);
    }

    public void triggerSync() {
        // Repeated calls while an alarm is pending leave its time unchanged, so a burst of events
        // produces one sync.
        if (!AlarmTools.isAlreadyScheduled(context, SYNC_AFTER_END_ID, UserSyncActionIntent.class)) {
            try {
                scheduleSyncAfterEndEvent();
            } catch (Exception e) {
                SentryLogcatAdapter.e("NorroVio", "Couldn't sync after event end", e);
            }
        }
    }


}
