/*
 * AppCompatActivity base class that connects the welcome screen activity to an
 * ActivityComponentManager built on first use. The constructor registers a context-available
 * listener that calls inject, which guards against running twice. After super.onCreate, a
 * SavedStateHandleHolder is taken from the manager, and onDestroy clears it. The default ViewModel
 * factory is replaced by one from DefaultViewModelFactories, built from this activity and the
 * superclass factory.
 */
package pl.wp.qualano.superapp.ui.welcome_screen;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import di.ActivityInjector;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class Hilt_SuperAppWelcomeScreenActivity extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;
    public SavedStateHandleHolder savedStateHolder;

    public Hilt_SuperAppWelcomeScreenActivity() {
        // The listener is registered in the constructor so that it is already in place when the
        // activity's context becomes available during creation.
        registerInjectListener();
    }

    private void registerInjectListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_SuperAppWelcomeScreenActivity.this.inject();
            }
        });
    }

    /**
     * The holder is only set up when the application implements dagger.hilt.internal.GeneratedComponentManagerHolder; otherwise it stays null
     * and onDestroy skips it.
     */
    private void initSavedStateHolder() {
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManagerHolder) {
            this.savedStateHolder = componentManager().getSavedStateHandleHolder();
            // Only an invalid holder receives the activity's default ViewModel creation extras; a
            // valid holder keeps the extras it already has.
            if (this.savedStateHolder.isInvalid()) {
                this.savedStateHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override // dagger.hilt.internal.GeneratedComponentManagerHolder
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
        // The unlocked check skips synchronization once the manager exists. The locked recheck,
        // together with the volatile field, keeps racing threads from building two managers.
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

    /**
     * Hands this activity and the superclass's own factory to
     * DefaultViewModelFactories.getActivityFactory and returns the factory it builds.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!this.injected) {
            // The flag is set before the injector call, so a second context-available event or a
            // direct call does no second injection. The cast assumes that this object is a
            // SuperAppWelcomeScreenActivity.
            this.injected = true;
            ((ActivityInjector) generatedComponent()).injectSuperAppWelcomeScreenActivity((SuperAppWelcomeScreenActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only after super.onCreate has returned, so the holder is set up once the base
        // activity has finished its own creation.
        initSavedStateHolder();
    }

    @Override
    public void onDestroy() {
        // The holder is cleared only after super.onDestroy has completed.
        super.onDestroy();
        SavedStateHandleHolder holder = this.savedStateHolder;
        if (holder != null) {
            holder.clear();
        }
    }
}
