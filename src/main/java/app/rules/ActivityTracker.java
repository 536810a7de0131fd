/*
 * Hooks one set of activity lifecycle callbacks into the Application so that each resume and pause
 * reaches ActivityMonitor as resume(activity) and pause(). init registers once and, when the
 * activity it looks up at that moment is non-null, replays a resume for it on that activity's UI
 * thread. stop unregisters the callbacks and pauses the monitor. The static initialized flag,
 * guarded by the class lock that init, stop and isInitialized share, makes repeated calls to
 * either method do nothing.
 */
package app.rules;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

public class ActivityTracker {
    /**
     * Assigned in init and not cleared by stop.
     */
    public static Application.ActivityLifecycleCallbacks callbacks;
    public static boolean initialized = false;
    public static Application application;


    public static Application.ActivityLifecycleCallbacks getCallbacks() {
        return callbacks;
    }

    public static synchronized void init(Context context) {
        if (initialized) {
            return;
        }
        Context appCtx = context.getApplicationContext();
        // A context whose application context is not an Application leaves initialized false, so a
        // later init call can try again.
        if (!(appCtx instanceof Application)) {
            return;
        }
        application = (Application) appCtx;
        callbacks = new LifecycleCallbacks();
        application.registerActivityLifecycleCallbacks(callbacks);
        initialized = true;
        Activity current = com.huawei.hms.dtm.core.util.b_2.a().d();
        if (current != null) {
            // Report the already visible activity, since its resume happened before registration.
            current.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getCallbacks().onActivityResumed(current);
                }
            });
        }
    }


    public static synchronized void stop() {
        if (!initialized) {
            return;
        }
        if (!(application == null || callbacks == null)) {
            application.unregisterActivityLifecycleCallbacks(callbacks);
        }
        // Called because, once the callbacks are unregistered, no onActivityPaused will reach the
        // monitor for the activity that is currently resumed.
        ActivityMonitor.getInstance().pause();
        initialized = false;
    }

    public static class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        public LifecycleCallbacks() {
        }

        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        public void onActivityStarted(Activity activity) {
        }

        public void onActivityResumed(Activity activity) {
            ActivityMonitor.getInstance().resume(activity);
        }

        public void onActivityPaused(Activity activity) {
            ActivityMonitor.getInstance().pause();
        }

        public void onActivityStopped(Activity activity) {
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        public void onActivityDestroyed(Activity activity) {
        }
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }
}
