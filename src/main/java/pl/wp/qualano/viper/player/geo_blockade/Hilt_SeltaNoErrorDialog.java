package pl.wp.qualano.viper.player.geo_blockade;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import seltano.SeltaNoComponent;

import pl.wp.qualano.viper._base.dialog.ViperGenericDialogFragment;

import si.a_2;

import ub.c_2;

import wi.g_2;

import zi.b_2;
import zi.d_2;

/**
 * Base for the dialog; injection happens on attach, and the context and inflater it hands out are
 * wrapped by g_2.
 */
public abstract class Hilt_SeltaNoErrorDialog<ViewType extends c_2> extends ViperGenericDialogFragment<ViewType> implements b_2 {

    public ContextWrapper componentContext;

    public volatile g_2 componentManagerInstance;

    public final Object componentManagerLock = new Object();

    public boolean getContextFixDisabled;

    public boolean injected = false;

    private void initializeComponentContext() {
        // Built once; later attaches reuse the wrapper, which is why onAttach(Activity) checks
        // that it wraps the same activity.
        if (this.componentContext == null) {
            this.componentContext = g_2.b(super.getContext(), this);
            this.getContextFixDisabled = a_2.a(super.getContext());
        }
    }

    public final g_2 componentManager() {
        if (this.componentManagerInstance == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManagerInstance == null) {
                    this.componentManagerInstance = createComponentManager();
                }
            }
        }
        return this.componentManagerInstance;
    }

    public g_2 createComponentManager() {
        return new g_2(this);
    }

    /**
     * Runs at most once even though both onAttach overloads call it; the flag is set before
     * injecting.
     */
    public void inject() {
        if (!this.injected) {
            this.injected = true;
            ((SeltaNoComponent) v6()).inject((SeltaNoErrorDialog) d_2.a(this));
        }
    }

    @Override
    public Context getContext() {
        // Before attach, null is returned unless a_2.a switched this behaviour off, in which case
        // the wrapper is built from a null base context.
        if (super.getContext() == null && !this.getContextFixDisabled) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return vi.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Inflated views get the wrapped context, so they resolve dependencies from this
        // fragment's component.
        return onGetLayoutInflater.cloneInContext(g_2.c(onGetLayoutInflater, this));
    }

    @Override
    public final Object v6() {
        return componentManager().v6();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // A fragment kept across a new activity would still hold a wrapper of the old one; this
        // fails instead of silently using it.
        zi.c_2.d(contextWrapper == null || g_2.d(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
