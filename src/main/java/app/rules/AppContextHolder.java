/*
 * Holds an application context and a resource context that init sets, and lets readers on other
 * threads wait briefly for that setup through a one-shot latch. Each getter waits at most 300 ms
 * and then returns whatever is stored, which may still be null if init has not run yet.
 */
package app.rules;

import android.content.Context;

import com.huawei.hms.dtm.core.util.Logger;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class AppContextHolder {
    public static Context appContext;
    public static Context resourceContext;
    /**
     * The first init call counts this down to zero. Later calls leave it there, so every later
     * wait returns at once.
     */
    public static CountDownLatch initLatch = new CountDownLatch(1);

    public static void init(Context appContext, Context resourceContext) {
        if (appContext != null) {
            AppContextHolder.appContext = appContext.getApplicationContext();
        }
        if (resourceContext != null) {
            AppContextHolder.resourceContext = resourceContext.getApplicationContext();
        }
        initLatch.countDown();
    }

    public static Context getAppContext() {
        try {
            // A timeout is not treated as an error: the result of await is ignored and the current
            // field value is returned.
            initLatch.await(300, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Logger.error("Before initialize");
        }
        return appContext;
    }

    public static String getString(int resId) {
        try {
            initLatch.await(300, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Logger.error("Before initialize");
        }
        // Returns a fixed error text instead of throwing when no resource context has been set.
        return resourceContext == null ? "error:not initialized" : resourceContext.getString(resId);
    }

    public static Context getResourceContext() {
        try {
            initLatch.await(300, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Logger.error("Before initialize");
        }
        return resourceContext;
    }

}
