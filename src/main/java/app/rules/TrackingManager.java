/*
 * Process-wide singleton, created eagerly through the nested holder. It forwards foreground,
 * background, resume and pause events to one optional listener and owns the current tracker. start
 * builds a new ActivityTracker for the given activity, and release and notifyTrimMemory reach that
 * tracker only until release clears it. The debug and enabled flags are plain state that none of
 * the forwarding methods here consult.
 */
package app.rules;

import android.app.Activity;

public class TrackingManager {
    public LifecycleListener listener;
    public Tracker tracker;

    public boolean debug = false;
    public boolean enabled = true;

    public static TrackingManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Each call builds and starts a fresh tracker, and the reference to any earlier one is
     * overwritten.
     */
    public void start(Activity activity) {
        tracker = new ActivityTracker(activity);
        tracker.start();
    }

    public void onForeground() {
        // Events that arrive before setListener is called, or after it is passed null, are
        // dropped.
        if (this.listener != null) {
            listener.onForeground();
        }
    }

    public void onBackground() {
        if (this.listener != null) {
            listener.onBackground();
        }
    }

    public void onActivityResumed(Activity activity) {
        if (this.listener != null) {
            listener.onActivityResumed(activity);
        }
    }

    public void onActivityPaused(Activity activity) {
        if (this.listener != null) {
            listener.onActivityPaused(activity);
        }
    }

    public void setListener(LifecycleListener listener) {
        this.listener = listener;
    }

    public void release() {
        if (tracker != null) {
            tracker.release();
            tracker = null;
        }
    }

    public void notifyTrimMemory(int level) {
        if (tracker != null) {
            tracker.notifyTrimMemory(level);
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isDebug() {
        return debug;
    }

    public static class InstanceHolder {
        public static final TrackingManager INSTANCE = new TrackingManager();

        public static TrackingManager getInstance() {
            return INSTANCE;
        }
    }
}
