/*
 * Marks itself processed and then runs an AfterStartTask; the name serves only toString.
 */
package com.norrovio.lib.periodic;

import android.content.Context;

import com.norrovio.lib.AmAppConfig;

/**
 * A periodic task that runs once per process.
 */
class TaskWrapper {

    private final String name;
    private boolean alreadyProcessed;

    TaskWrapper(String name) {
        this.name = name;
    }

    boolean isAlreadyProcessed() {
        return alreadyProcessed;
    }

    void processTask(Context context, AmAppConfig config) {
        // Set before the task runs, so a task that throws still counts as processed.
        alreadyProcessed = true;
        new AfterStartTask(context, config).processTask();
    }

    @Override
    public String toString() {
        return name;
    }
}
