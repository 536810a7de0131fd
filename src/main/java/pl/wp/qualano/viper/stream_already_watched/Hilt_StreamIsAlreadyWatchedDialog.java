/*
 * Wires the stream-already-watched dialog fragment into dependency injection. Attachment wraps the
 * host context a single time and injects the concrete StreamIsAlreadyWatchedDialog through a
 * lazily created component manager, guarded so it runs once. That wrapper backs getContext and
 * every cloned layout inflater, while the view model factory is wrapped to go through the
 * component. Nothing resets the wrapper or the injected flag, so reattaching to another activity
 * is rejected.
 */
package pl.wp.qualano.viper.stream_already_watched;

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

import pl.wp.qualano.viper._base.dialog.ViperGenericDialogFragment;

import streamwatched.StreamIsAlreadyWatchedDialogInjector;

import u5.c_2;

public abstract class Hilt_StreamIsAlreadyWatchedDialog<ViewType extends c_2> extends ViperGenericDialogFragment<ViewType> implements GeneratedComponentManager<Object> {
    /**
     * Volatile so a thread skipping the lock in getComponentManager never sees a partly built
     * manager.
     */
    public volatile FragmentComponentManager componentManager;
    public ContextWrapper componentContext;
    /**
     * Read from the flag when the wrapper is first built; true means getContext hands back the old
     * wrapper after detach rather than null.
     */
    public boolean contextFixNeeded;
    public final Object componentLock = new Object();
    public boolean injected = false;

    private void ensureComponentContext() {
        // Runs its body once per instance; later calls from either onAttach keep the first wrapper
        // and flag.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextFixNeeded = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

   public final FragmentComponentManager getComponentManager() {
     if (componentManager == null) {
       synchronized (componentLock) {
         if (componentManager == null) {
           componentManager = createComponentManager();
         }
       }
     }
     return componentManager;
   }

    public FragmentComponentManager createComponentManager() {
      return new FragmentComponentManager(this);
    }

    public void inject() {
      if (!injected) {
        injected = true;
        ((StreamIsAlreadyWatchedDialogInjector) generatedComponent()).injectStreamIsAlreadyWatchedDialog((StreamIsAlreadyWatchedDialog) UnsafeCasts.unsafeCast(this));
      }
    }
    @Override
    public Context getContext() {
        if (super.getContext() == null && !contextFixNeeded) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the inherited factory so view models requested from this fragment can be built
        // through the component.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
    @Override
    public final Object generatedComponent() {
      return getComponentManager().generatedComponent();
    }
    @Override
    public void onAttach(Context context) {
        // The super call runs first, which also reaches onAttach(Activity) for an activity host,
        // so the two calls below then find the wrapper built and injection done.
        super.onAttach(context);
        ensureComponentContext();
        inject();
    }
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
    @SuppressWarnings("deprecation")
    @Override
      public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = componentContext;
        // Null means first attach; a cached wrapper whose activity differs from this one makes
        // checkState throw IllegalStateException.
        Preconditions.checkState(
            wrappedContext == null
                || FragmentComponentManager.findActivity(wrappedContext) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be"
                + " retained.");
        ensureComponentContext();
        inject();
      }
}
