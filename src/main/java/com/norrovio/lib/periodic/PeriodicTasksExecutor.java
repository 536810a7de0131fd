/*
 * Runs each task from PeriodicTaskList that is not yet marked as processed, through one eagerly
 * created shared instance.
 */
package com.norrovio.lib.periodic;

import android.content.Context;
import android.util.Log;

import com.norrovio.lib.AmAppConfig;

import io.sentry.android.core.SentryLogcatAdapter;

public class PeriodicTasksExecutor {

    private static final PeriodicTasksExecutor executor = new PeriodicTasksExecutor();

    private PeriodicTasksExecutor() {
    }

    public static PeriodicTasksExecutor getInstance() {
        return executor;
    }


    public void executePeriodicTasks(Context context, AmAppConfig config) {
        Log.d("NorroVio", "PeriodicTasksExecutor");
        for (TaskWrapper task : PeriodicTaskList.getPeriodicTaskList()) {
            if (!task.isAlreadyProcessed()) {
                // Each task's exception is logged and swallowed, so one failing task does not stop
                // the rest of the loop.
                try {
                    task.processTask(context, config);
                } catch (Exception e) {
                    SentryLogcatAdapter.e("NorroVio", String.format("Exception while processing periodic Task %s", task.toString()), e);
                }
            }
        }
    }


}
