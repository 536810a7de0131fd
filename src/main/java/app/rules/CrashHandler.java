/*
 * Uncaught-exception handler that first runs a dedicated stack overflow report when it can get an
 * app context. It then logs the throwable's class name and passes the throwable to the shared
 * error reporter.
 */
package app.rules;

import android.content.Context;

import com.huawei.hms.dtm.core.util.Logger;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        if (thread == null || throwable == null) {
            return;
        }
        // May block for up to 300 ms while the context holder waits for its initialization.
        Context context = AppContextHolder.getAppContext();
        if (throwable instanceof StackOverflowError) {
            if (context != null) {
                StackOverflowReporter reporter = new StackOverflowReporter(context);
                reporter.report();
            }
        }
        Logger.error("DTM-Execute", "uncaughtException#" + throwable.getClass().getSimpleName());
        ErrorReporter.getInstance().report(throwable, "uncaughtException");
    }
}
