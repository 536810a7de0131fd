/*
 * Provides Hilt field injection for the agreements blockade activity. The constructor registers a
 * context-available listener that calls inject, which asks the activity component to inject this
 * activity's fields at most once. The component manager is built on first use under componentLock,
 * and generatedComponent reads the component from it. The default view-model factory is wrapped by
 * Hilt's activity factory.
 */
package pl.wp.qualano.viper.agreements_blockade;

import androidx.lifecycle.ViewModelProvider;

import com.hannesdorfmann.mosby.mvp.MvpView;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import pl.wp.qualano.viper._base.BaseActivity;

/**
 * Base that performs Hilt field injection for AgreementsBlockadeActivity and owns its activity
 * component.
 */
public abstract class Hilt_AgreementsBlockadeActivity<ViewType extends MvpView> extends BaseActivity<ViewType> implements GeneratedComponentManager {

    public final Object componentLock = new Object();
    /**
     * Volatile, so the double-checked creation in getComponentManager hands other threads a fully
     * built manager.
     */
    public volatile ActivityComponentManager componentManager;
    public boolean injected = false;

    public Hilt_AgreementsBlockadeActivity() {
        // Injection runs once the context is available, inside super.onCreate and before the
        // presenter is read.
        addOnContextAvailableListener(context -> inject());
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final ActivityComponentManager getComponentManager() {
        // The check outside the lock skips locking once the manager exists; the check inside stops
        // two threads from each building one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    public void inject() {
        // The flag is set before injecting, so a repeated call to inject does nothing.
        if (!injected) {
            injected = true;
            ((AgreementsBlockadeActivityInjector) generatedComponent())
                    .injectAgreementsBlockadeActivity((AgreementsBlockadeActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }
}
