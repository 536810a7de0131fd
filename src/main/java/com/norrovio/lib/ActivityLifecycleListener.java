/*
 * Keeps process-wide static state fed by activity lifecycle callbacks: a count of started
 * activities and a flag set on the first start. register must run before the fields mean anything.
 * isForeground and checkAppWasEverShown only read what the single registered instance writes.
 */
package com.norrovio.lib;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the app's started activities, to tell whether it is in the foreground.
 */
public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

    private static ActivityLifecycleListener instance;
    /**
     * Goes up by one on each start and down by one on each stop. For example, two started
     * activities give 2, and one stop leaves 1, which still counts as foreground.
     */
    private static int started;
    private static boolean everShown;

    /**
     * Registers the listener once per process.
     */
    public static synchronized void register(Application application) {
        if (instance == null) {
            instance = new ActivityLifecycleListener();
            application.registerActivityLifecycleCallbacks(instance);
        }
    }

    public static boolean isForeground() {
        return started > 0;
    }

    public static boolean checkAppWasEverShown() {
        return everShown;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
        everShown = true;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Clamped at zero, so a stop with no counted start cannot make the count negative. An
        // activity started before register is such a case.
        started = Math.max(0, started - 1);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
