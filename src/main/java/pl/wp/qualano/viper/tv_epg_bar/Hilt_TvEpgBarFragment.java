/*
 * Adds Hilt member injection and a Hilt-aware context to the TV EPG bar fragment. Both onAttach
 * overloads build one context wrapper from the host context and then call inject(). inject()
 * fetches the fragment component through a lazily built FragmentComponentManager and gives the
 * concrete TvEpgBarFragment to TvEpgBarFragmentInjector. getContext and onGetLayoutInflater return
 * wrapped contexts, and view-model creation goes through Hilt's fragment factory wrapped around
 * the inherited one.
 */
package pl.wp.qualano.viper.tv_epg_bar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import epgbar.TvEpgBarFragmentInjector;

import com.hannesdorfmann.mosby.mvp.MvpView;

import pl.wp.qualano.viper._base.BaseQualanoFragment;

public abstract class Hilt_TvEpgBarFragment<ViewType extends MvpView> extends BaseQualanoFragment<ViewType> implements GeneratedComponentManager<Object> {

    /**
     * Created once, on the first attach or getContext call, and kept for the life of the instance.
     */
    public ContextWrapper contextWrapper;
    /**
     * Copy of the library flag taken when the wrapper was built. When true, the wrapper is still
     * returned after the host context goes away.
     */
    public boolean contextInitialized;
    public volatile FragmentComponentManager generatedComponentManager;
    public final Object componentLock = new Object();
    /**
     * Makes inject() a no-op after its first run.
     */
    public boolean injected = false;

    private void initializeContext() {
        // The null check makes wrapper creation happen once, so a later attach to another host
        // keeps the old wrapper; onAttach(Activity) checks for that case.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());

        }
    }

    @Override
    public Context getContext() {
        // Returns null only when there is no host context and the flag is unset, for example
        // before the first attach.
        if (super.getContext() != null || contextInitialized) {
            initializeContext();
            return contextWrapper;
        } else {
            return null;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this,
                super.getDefaultViewModelProviderFactory());
    }

    public final FragmentComponentManager getComponentManager() {
        if (generatedComponentManager == null) {
            // The lock is taken only while no manager exists, and the recheck inside it keeps
            // creation to a single manager.
            synchronized (componentLock) {
                if (generatedComponentManager == null) {
                    generatedComponentManager = createComponentManager();
                }
            }
        }
        return generatedComponentManager;
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper is built before inject() and after super.onAttach, when super.getContext()
        // returns the host.
        initializeContext();
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Passes on the first attach, or when the existing wrapper resolves to this same activity;
        // any other host throws IllegalStateException.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater with a wrapper built around the inflater itself, so views inflated
        // here receive a context linked to this fragment.
        return layoutInflater
                .cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public void inject() {
        if (!injected) {
            // Set before injecting, so both onAttach overloads can call inject() while injection
            // happens only once.
            injected = true;
            ((TvEpgBarFragmentInjector) generatedComponent()).inject((TvEpgBarFragment) UnsafeCasts.unsafeCast(this));
        }
    }
}
