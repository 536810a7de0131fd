package pl.wp.qualano;

import android.app.Application;

import injection.VideostarApp_GeneratedInjector;

import io.sentry.android.core.performance.AppStartMetrics;

import wi.d_2;
import wi.f_2;

import xi.a_2;

import zi.b_2;

public abstract class Hilt_QualanoApp extends Application implements b_2 {
    /**
     * The component is built lazily through the factory, with this application passed in as the
     * context.
     */
    public final d_2 componentManager = new d_2(new f_2() {
        @Override
        public Object get() {
            return DaggerAppComponent.builder().contextModule(new a_2(Hilt_QualanoApp.this)).build();
        }
    });

    public final d_2 getComponentManager() {
        return componentManager;
    }

    public void injectIfNecessary() {
        // The flag is set before inject, so a re-entrant call during injection does not inject a
        // second time.
        if (!injected) {
            injected = true;
            ((VideostarApp_GeneratedInjector) v6()).inject((QualanoApp) zi.d_2.a(this));
        }
    }

    public boolean injected = false;

    @Override
    public void onCreate() {
        // Startup metrics bracket the whole onCreate, so injection and the superclass work fall
        // inside the measured window.
        AppStartMetrics.w(this);
        // Injection runs before super.onCreate so injected fields are set before any startup code
        // that uses them.
        injectIfNecessary();
        super.onCreate();
        AppStartMetrics.x(this);
    }

    @Override
    public final Object v6() {
        return getComponentManager().v6();
    }
}
