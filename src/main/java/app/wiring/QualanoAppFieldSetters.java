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
 * Each method assigns one field of the target directly, with no null check. The field that is set
 * is the one named in the body, not in the method name.
 */
public final class QualanoAppFieldSetters {
    public static void setTrackingConfig(QualanoApp target, AppWorkerFactory value) {
        target.appWorkerFactory = value;
    }

    public static void setPlayerManager(QualanoApp target,
            app.core.DeviceTypeChecker value) {
        target.deviceTypeChecker =value;
    }

    public static void setRemoteSource(QualanoApp target, RemoteConfigSource value) {
        target.firebaseRemoteConfigProvider = value;
    }

    public static void setFeatureFlags(QualanoApp target, LoggerHub value) {
        target.log = value;
    }

    public static void setLifecycle(QualanoApp target, Lifecycle value) {
        target.processLifecycle = value;
    }

    /**
     * Stores the set reference itself; no copy is made here.
     */
    public static void setServices(QualanoApp target, Set<Service> value) {
        target.services = value;
    }

    public static void setSmartLook(QualanoApp target, SmartLookInitializer value) {
        target.smartLookInitializer = value;
    }

    public static void setDispatcher(QualanoApp target, ExternalUrlLauncher value) {
        target.webBrowserStarter = value;
    }
}
