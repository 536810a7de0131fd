/*
 * Base of the periodic tasks: subclasses get the context and configuration at construction and do
 * their work in processTask.
 */
package com.norrovio.lib.periodic;

import android.content.Context;

import com.norrovio.lib.AmAppConfig;

abstract class AbstractPeriodicTask {

    protected final Context context;
    protected final AmAppConfig config;

    AbstractPeriodicTask(Context context, AmAppConfig config) {
        this.context = context;
        this.config = config;
    }

    public abstract void processTask();
}
