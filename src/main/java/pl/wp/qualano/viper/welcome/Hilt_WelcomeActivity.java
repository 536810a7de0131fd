/*
 * Base activity that injects its dependencies through a WelcomeComponent and manages a saved-state
 * holder for view models. The constructor registers a context listener, so injection runs once,
 * when the activity's context becomes available during creation. Then onCreate fetches the
 * SavedStateHandleHolder, but only when the application holds a generated component, and onDestroy
 * clears it. The component manager is built lazily and is shared by injection, the state holder
 * and generatedComponent.
 */
package pl.wp.qualano.viper.welcome;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.hannesdorfmann.mosby.mvp.MvpView;

import pl.wp.qualano.viper._base.BaseQualanoActivity;
import welcome.WelcomeComponent;

public abstract class Hilt_WelcomeActivity<ViewType extends MvpView> extends BaseQualanoActivity<ViewType> implements dagger.hilt.internal.GeneratedComponentManagerHolder {

    /**
     * Volatile, so that the unlocked first check in componentManager sees a fully built manager
     * that another thread created.
     */
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    public final Object lock = new Object();
    /**
     * Guards injectActivity so that a second context-available call does not inject again.
     */
    public boolean injected = false;

    public dagger.hilt.android.internal.managers.SavedStateHandleHolder stateHolder;

    public Hilt_WelcomeActivity() {
        registerInjector();
    }

    private void registerInjector() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectActivity();
            }
        });
    }
    public void injectActivity() {
        if (injected) {
            return;
        }
        // Set before injecting, so a re-entrant call made during injection also returns early.
        injected = true;
        ((WelcomeComponent) this.generatedComponent()).inject((WelcomeActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }

    private void injectIfNeeded() {
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManagerHolder) {
            dagger.hilt.android.internal.managers.SavedStateHandleHolder holder = componentManager().getSavedStateHandleHolder();
            this.stateHolder = holder;
            // An invalid holder is given this activity's default view-model creation extras; a
            // valid holder is left as it is.
            if (holder.isInvalid()) {
                this.stateHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
        // Double-checked locking: the second check, made under the lock, stops two threads from
        // each creating a manager.
        if (this.componentManager == null) {
            synchronized (this.lock) {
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
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        injectIfNeeded();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Still null if the application was not a generated component holder during onCreate, and
        // then nothing is cleared.
        dagger.hilt.android.internal.managers.SavedStateHandleHolder holder = this.stateHolder;
        if (holder != null) {
            holder.clear();
        }
    }
}
