/*
 * Debounces layout and scroll events for one activity. Each event clears the activity's view
 * cache. When tracing is enabled, any pending task is replaced with a new one posted on the main
 * looper 500 ms later. That task refreshes TraceConfig and runs XPathBuilder with the configured
 * XPath against the activity, so a burst of events produces one XPath run. release cancels pending
 * work and drops the handler.
 */
package app.rules;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewTreeObserver;

import com.huawei.hms.dtm.core.util.Logger;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Listens for view tree changes and re-queries XPath after a short delay.
 */
public class ViewTreeUpdater implements
        ViewTreeObserver.OnGlobalLayoutListener,
        ViewTreeObserver.OnScrollChangedListener {
    private Handler handler;
    private Runnable pendingUpdate;
    /**
     * A weak reference, so a pending update does not keep a finished activity alive.
     */
    private WeakReference<Activity> activityRef;

    /**
     * Constructor.
     *
     * @param activity owner Activity.
     */
    public ViewTreeUpdater(Activity activity) {
        // The main looper makes the delayed update run on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * release resource.
     */
    public void release() {
        if (handler != null) {
            // A null token removes every pending callback and message on this handler.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        pendingUpdate = null;
    }

    /**
     * get Activity instance.
     *
     * @return Activity instance.
     */
    public Activity getActivity() {
        Reference<Activity> ref = activityRef;
        return ref == null ? null : ref.get();
    }

    @Override
    public void onGlobalLayout() {
        scheduleUpdate();
    }

    @Override
    public void onScrollChanged() {
        scheduleUpdate();
    }

    private void scheduleUpdate() {
        // The cache is cleared on every event, even when tracing is disabled.
        ViewCacheCleaner.clear(getActivity());
        if (!TraceConfig.getInstance().isEnabled()) {
            return;
        }

        Runnable newUpdate =
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Checked again because the setting may change during the 500 ms
                            // delay.
                            if (!TraceConfig.getInstance().isEnabled()) {
                                return;
                            }
                            TraceConfig.getInstance().refresh();
                            XPathBuilder.getInstance()
                                    .forActivity(activityRef.get())
                                    .withXPath(TraceConfig.getInstance().getXPath())
                                    .execute();
                        } catch (Throwable e) {
                            // Any Throwable is caught, so a failed update is logged and reported
                            // instead of escaping on the main thread.
                            Logger.warn("DTM-AutoTrace", "Exception when update xpath#" + e.getClass().getSimpleName());
                            ErrorReporter.getInstance().report(e, "ViewTreeObserverListener");
                        }
                    }
                };
        // Cancelling the previous task keeps only the newest one; three scroll events 100 ms apart
        // lead to a single run, 500 ms after the last event.
        if (pendingUpdate != null) {
            handler.removeCallbacks(pendingUpdate);
        }
        pendingUpdate = newUpdate;
        handler.postDelayed(newUpdate, 500);
    }
}
