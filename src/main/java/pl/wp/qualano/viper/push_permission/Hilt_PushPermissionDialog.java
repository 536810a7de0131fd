/*
 * Wires dependency injection into the push permission dialog. Attaching wraps the host context and
 * injects the dialog once from a component that componentManager() builds lazily under a lock. The
 * wrapper is returned by getContext(), and onGetLayoutInflater clones the inflater over another
 * wrapper, so both context users and inflated views are tied to this fragment. Both onAttach
 * overloads go through the same wrapper field and injected flag, so the first to run does the work
 * and the second finds it done.
 */
package pl.wp.qualano.viper.push_permission;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import push.PushPermissionComponent;

import pl.wp.qualano.viper._base.dialog.ViperGenericDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;

import com.hannesdorfmann.mosby.mvp.MvpView;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base for the dialog; injection happens on attach, and the context and inflater it hands out are
 * wrapped by FragmentComponentManager.
 */
public abstract class Hilt_PushPermissionDialog<ViewType extends MvpView> extends ViperGenericDialogFragment<ViewType> implements GeneratedComponentManagerHolder {

    /**
     * Set once by initializeComponentContext and never cleared; onAttach(Activity) uses it to
     * check that a new host is the same activity.
     */
    public ContextWrapper componentContext;

    public volatile FragmentComponentManager componentManagerInstance;

    public final Object componentManagerLock = new Object();

    /**
     * Captured from the base context only when the wrapper is first created, and not updated
     * later.
     */
    public boolean getContextFixDisabled;

    public boolean injected = false;

    /**
     * A no-op after the first call, so both the wrapper and the flag come from whatever base
     * context existed at that first call.
     */
    private void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.getContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager componentManager() {
        // Double-checked locking on a dedicated lock object; the volatile field makes the manager
        // stored by one thread visible to the unlocked read in another.
        if (this.componentManagerInstance == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManagerInstance == null) {
                    this.componentManagerInstance = createComponentManager();
                }
            }
        }
        return this.componentManagerInstance;
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    public void inject() {
        if (!this.injected) {
            // Set before injecting, so the second onAttach path or a reentrant call does nothing,
            // and a failed inject is not attempted again.
            this.injected = true;
            ((PushPermissionComponent) generatedComponent()).inject((PushPermissionDialog) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Before attach, null is returned unless FragmentGetContextFix.a switched this behaviour off, in which case
        // the wrapper is built from a null base context.
        if (super.getContext() == null && !this.getContextFixDisabled) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Keeps the fragment's own default factory as the fallback for view models Hilt does not
        // supply.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        // androidx Fragment.onAttach(Context) forwards to onAttach(Activity) for an activity host,
        // so the wrapper and injection may already be done by the time these run.
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // A new wrapper is made on every call; views inflated through the clone see this
        // fragment's component context.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Passes when there is no wrapper yet, or when the wrapper's activity equals the new one.
        // Reattaching this instance to a different activity fails with the message.
        dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
