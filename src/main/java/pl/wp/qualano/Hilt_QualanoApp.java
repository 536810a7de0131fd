/*
 * Builds the app's dependency component from DaggerAppComponent, with an ApplicationContextModule
 * wrapping this instance, through the ApplicationComponentManager, and injects the app with it
 * during onCreate. The AppStartMetrics calls bracket both injection and super.onCreate, so the
 * time spent building the graph falls inside the measured start.
 */
package pl.wp.qualano;

import android.app.Application;

import app.wiring.AppInjector;

import io.sentry.android.core.performance.AppStartMetrics;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

import dagger.hilt.android.internal.modules.ApplicationContextModule;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_QualanoApp extends Application implements GeneratedComponentManagerHolder {
    public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            return DaggerAppComponent.builder().contextModule(new ApplicationContextModule(Hilt_QualanoApp.this)).build();
        }
    });

    public final ApplicationComponentManager componentManager() {
        return componentManager;
    }

    public void injectIfNecessary() {
        // The flag is set before injecting, so any later call, including a re-entrant one made
        // during inject, skips injection.
        if (!injected) {
            injected = true;
            ((AppInjector) generatedComponent()).inject((QualanoApp) UnsafeCasts.unsafeCast(this));
        }
    }

    public boolean injected = false;

    @Override
    public void onCreate() {
        AppStartMetrics.onApplicationCreate(this);
        injectIfNecessary();
        super.onCreate();
        AppStartMetrics.onApplicationPostCreate(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
