/*
 * Looks up the view-tree updater registered under the canonical class name of the activity it
 * obtains, and triggers that updater's global layout callback only when both refer to the same
 * unfinished activity.
 */
package app.rules;

import android.app.Activity;

import com.huawei.hms.dtm.core.util.b_2;

/**
 * 工具类
 * ActivityLayoutNotifier
 */
public class ActivityLayoutNotifier {

    /**
     * 刷新当前的 Activity
     */
    public static void refreshCurrentActivity() {
        // 找到当前Activity的信息
        b_2 activityMonitor = b_2.a();
        Activity currentActivity = activityMonitor.d();
        if (currentActivity == null || currentActivity.isFinishing()) {
            return;
        }
        ViewTreeUpdater updater = LayoutListenerRegistry.getInstance().find(currentActivity.getClass().getCanonicalName());
        if (updater == null) {
            return;
        }
        Activity updateActivity = updater.getActivity();
        // The identity check skips an updater still bound to another instance of the same activity
        // class.
        if (updateActivity != null && updateActivity == currentActivity && !updateActivity.isFinishing()) {
            // 调用OnGlobalLayout刷新页面
            updater.onGlobalLayout();
        }
    }
}
