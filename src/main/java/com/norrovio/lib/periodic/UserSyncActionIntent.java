package com.norrovio.lib.periodic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norrovio.lib.AmAppConfig;

/**
 * The delayed user sync that PeriodicSyncTrigger schedules: the once-a-process tasks, then the
 * periodic sync.
 */
public class UserSyncActionIntent extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PeriodicTasksExecutor.getInstance().executePeriodicTasks(context, new AmAppConfig(context));
        context.sendBroadcast(new Intent(context, PeriodicSyncIntent.class));
    }
}
