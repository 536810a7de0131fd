/*
 * Static setters that store each dependency in the matching field of the application object, one
 * call per field. A later call overwrites any earlier value, and the calls may come in any order.
 * The application class is in another package, so each assigned field has to be public for these
 * assignments to compile.
 */
package app.wiring;

import androidx.lifecycle.Lifecycle;

import java.util.Set;

import app.web.ExternalUrlLauncher;

import app.logging2.LoggerHub;

import pl.wp.qualano.QualanoApp;
import pl.wp.qualano.logger.smartlook.SmartLookInitializer;
import pl.wp.qualano.service.Service;

import app.core.RemoteConfigSource;

import workers.AppWorkerFactory;

/**
 * Each method assigns the target's field of its name directly, with no null check.
 */
public final class QualanoAppFieldSetters {
    public static void setAppWorkerFactory(QualanoApp target, AppWorkerFactory value) {
        target.appWorkerFactory = value;
    }

    /**
     * This takes app.core.DeviceTypeChecker, a different type from the app.login.DeviceTypeChecker
     * interface that ActivityComponent implements.
     */
    public static void setDeviceTypeChecker(QualanoApp target,
            app.core.DeviceTypeChecker value) {
        target.deviceTypeChecker =value;
    }

    public static void setFirebaseRemoteConfigProvider(QualanoApp target, RemoteConfigSource value) {
        target.firebaseRemoteConfigProvider = value;
    }

    public static void setLog(QualanoApp target, LoggerHub value) {
        target.log = value;
    }

    public static void setProcessLifecycle(QualanoApp target, Lifecycle value) {
        target.processLifecycle = value;
    }

    /**
     * The set is stored by reference, so later changes made through the caller's reference show
     * through the field.
     */
    public static void setServices(QualanoApp target, Set<Service> value) {
        target.services = value;
    }

    public static void setSmartLookInitializer(QualanoApp target, SmartLookInitializer value) {
        target.smartLookInitializer = value;
    }

    public static void setWebBrowserStarter(QualanoApp target, ExternalUrlLauncher value) {
        target.webBrowserStarter = value;
    }
}
