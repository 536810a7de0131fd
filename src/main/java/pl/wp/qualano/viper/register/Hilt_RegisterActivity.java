package pl.wp.qualano.viper.register;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import register.RegisterComponent;

import pl.wp.qualano.viper._base.activity_results.BaseActivityResultsQualanoActivity;

import wi.h_2;

/**
 * Base for the activity; dependencies come from a component held by a manager that is built lazily
 * and shared through v6().
 */
public abstract class Hilt_RegisterActivity<ViewType extends ub.c_2> extends BaseActivityResultsQualanoActivity<ViewType> implements zi.b_2 {
    public h_2 retainedLifecycle;

    public volatile wi.a_2 componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public Hilt_RegisterActivity() {
        registerContextListener();
    }

    // Injects dependencies as soon as a context becomes available.
    private void registerContextListener() {
        addOnContextAvailableListener(new b.b_2() {
            @Override
            public void a(Context context) {
                injectActivity();
            }
        });
    }

    /**
     * Runs at most once; the flag is set before injecting, so a re-entrant or repeated context
     * callback does not inject a second time.
     */
    public void injectActivity() {
        if (!this.injected) {
            this.injected = true;
            ((RegisterComponent) v6()).inject((RegisterActivity) zi.d_2.a(this));
        }
    }

    private void initRetainedLifecycle() {
        // The retained lifecycle is set up only when the application itself implements zi.b_2;
        // otherwise it stays null and onDestroy skips it.
        if (getApplication() instanceof zi.b_2) {
            h_2 lifecycle = activityRetainedLifecycle().b();
            this.retainedLifecycle = lifecycle;
            // The creation extras are passed on only when the retained lifecycle reports true from
            // b().
            if (lifecycle.b()) {
                this.retainedLifecycle.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return vi.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Double-checked locking: the volatile field plus the lock ensure that concurrent callers all
     * receive the same single manager.
     */
    public final wi.a_2 activityRetainedLifecycle() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public wi.a_2 createComponentManager() {
        return new wi.a_2(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initRetainedLifecycle();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Read once into a local so the null check and the call act on the same value.
        h_2 lifecycle = this.retainedLifecycle;
        if (lifecycle != null) {
            lifecycle.a();
        }
    }

    @Override
    public final Object v6() {
        return activityRetainedLifecycle().v6();
    }
}
