/*
 * Gives the web activity Hilt member injection above its presenter base class. The constructor
 * registers a context-available listener that calls inject(). inject() obtains the activity
 * component from a lazily created ActivityComponentManager and passes the concrete WebActivity to
 * WebActivityInjector. onCreate attaches view-model creation extras to the component's
 * SavedStateHandleHolder, and onDestroy clears that holder.
 */
package pl.wp.qualano.viper.web;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import com.hannesdorfmann.mosby.mvp.MvpView;

import pl.wp.qualano.viper._base.BaseQualanoActivity;

import web.WebActivityInjector;

public abstract class Hilt_WebActivity<ViewType extends MvpView> extends BaseQualanoActivity<ViewType> implements GeneratedComponentManager {

    public final Object componentLock = new Object();
    /**
     * Volatile so threads that read it without the lock see a completely constructed manager.
     */
    public volatile ActivityComponentManager generatedComponentManager;
    /**
     * Assigned only when the application implements GeneratedComponentManager; otherwise it stays
     * null and onDestroy skips clearing.
     */
    public SavedStateHandleHolder componentManager;
    public boolean injected = false;

    public Hilt_WebActivity() {
        // The listener fires during the inherited onCreate, so members are injected before
        // injectIfNeeded runs.
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    private void injectIfNeeded() {
        if (getApplication() instanceof GeneratedComponentManager) {
            componentManager = getComponentManager().getSavedStateHandleHolder();
            // New extras are set only while the holder is invalid, so a valid holder keeps what it
            // has.
            if (componentManager.isInvalid()) {
                componentManager.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's activity factory wraps the inherited factory, which serves as the fallback.
        return DefaultViewModelFactories.getActivityFactory(this,
                super.getDefaultViewModelProviderFactory());
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking: the lock is taken only while no manager exists, and the recheck
        // keeps creation to a single manager.
        if (generatedComponentManager == null) {
            synchronized (componentLock) {
                if (generatedComponentManager == null) {
                    generatedComponentManager = createComponentManager();
                }
            }
        }
        return generatedComponentManager;
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // Comes after super.onCreate, by which point inject() has already run through the
        // listener.
        injectIfNeeded();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (componentManager != null) {
            componentManager.clear();
        }
    }

    public void inject() {
        // Setting the flag first makes any later call, including one after a failed injection, a
        // no-op.
        if (!injected) {
            injected = true;
            ((WebActivityInjector) generatedComponent()).inject((WebActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        // The first call, normally from inject(), builds the component manager through
        // getComponentManager.
        return getComponentManager().generatedComponent();
    }
}
