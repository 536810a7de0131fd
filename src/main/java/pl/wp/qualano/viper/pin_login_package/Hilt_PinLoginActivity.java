/*
 * Wires dependency injection into the pin login activity. A listener registered in the constructor
 * injects the activity from a component that componentManager() builds once, lazily, under a lock.
 * onCreate then takes a saved-state holder from that same manager, but only when the application
 * is itself a component holder, and onDestroy clears it. Injection, the view model factory and
 * generatedComponent() all reach the component through componentManager(), so they share one
 * manager instance.
 */
package pl.wp.qualano.viper.pin_login_package;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import pinlogin.PinLoginComponent;

import pl.wp.qualano.viper._base.BaseQualanoActivity;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/**
 * Base for the activity; dependencies come from a component held by a manager that is built lazily
 * and shared through generatedComponent().
 */
public abstract class Hilt_PinLoginActivity<ViewType extends com.hannesdorfmann.mosby.mvp.MvpView> extends BaseQualanoActivity<ViewType> implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    public SavedStateHandleHolder retainedLifecycle;

    /**
     * Declared volatile so that a thread reading it outside the lock in componentManager() sees a
     * fully built manager once another thread has stored it.
     */
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    /**
     * Guards injectActivity, so repeated context-available callbacks inject only once.
     */
    public boolean injected = false;

    public Hilt_PinLoginActivity() {
        registerContextListener();
    }

    // Injects dependencies as soon as a context becomes available.
    private void registerContextListener() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectActivity();
            }
        });
    }

    public void injectActivity() {
        if (!this.injected) {
            // The flag is raised before the inject call, so a nested or later call returns at
            // once, and an inject that throws is not tried again.
            this.injected = true;
            ((PinLoginComponent) generatedComponent()).inject((PinLoginActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    private void initRetainedLifecycle() {
        // The retained lifecycle is set up only when the application itself implements dagger.hilt.internal.GeneratedComponentManagerHolder;
        // otherwise it stays null and onDestroy skips it.
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManagerHolder) {
            SavedStateHandleHolder lifecycle = componentManager().getSavedStateHandleHolder();
            this.retainedLifecycle = lifecycle;
            // Extras are handed over only when the holder reports itself invalid; a valid holder
            // is left untouched here.
            if (lifecycle.isInvalid()) {
                this.retainedLifecycle.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the activity's own default factory, which Hilt falls back to for view models it
        // does not provide itself.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
        // Double-checked locking: the outer test skips the lock once the manager exists. For
        // example, if two threads both see null, one enters and creates the manager, and the other
        // then finds it set inside the lock and reuses it.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs after super.onCreate, so the holder is only looked up once the base activity has
        // finished its own creation.
        initRetainedLifecycle();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder lifecycle = this.retainedLifecycle;
        if (lifecycle != null) {
            lifecycle.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}
