/*
 * Attaches dependency injection to the buy-premium dialog fragment. When the fragment attaches,
 * the host context is wrapped once, the component manager is built lazily, and the concrete
 * BuyPremiumDialog is injected once through it. The same wrapper is then returned by getContext
 * and used to clone layout inflaters, and view models get a factory routed through the component.
 * Because the wrapper is never cleared, an instance must stay with one activity.
 */
package pl.wp.qualano.viper.channel_list.buy_premium_dialog;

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

import pl.wp.qualano.viper._base.dialog.ViperAiPassiveDialogFragment;

import buypremium.BuyPremiumDialogInjector;

import u5.c_2;

public abstract class Hilt_BuyPremiumDialog<ViewType extends c_2> extends ViperAiPassiveDialogFragment<ViewType> implements GeneratedComponentManager<Object> {
    public volatile FragmentComponentManager componentManager;
    public ContextWrapper componentContext;
    public boolean contextFixNeeded;
    public final Object componentLock = new Object();
    public boolean injected = false;

    private void ensureComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextFixNeeded = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

   public final FragmentComponentManager getComponentManager() {
     // Double-checked locking: the unlocked test skips the lock once the manager exists, and the
     // locked retest stops two racing threads from each creating one.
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
      // Both onAttach overloads call this, and super.onAttach(Context) itself invokes
      // onAttach(Activity) when hosted by an activity, so the flag keeps injection to the first
      // call.
      if (!injected) {
        injected = true;
        ((BuyPremiumDialogInjector) generatedComponent()).injectBuyPremiumDialog((BuyPremiumDialog) UnsafeCasts.unsafeCast(this));
      }
    }
    @Override
    public Context getContext() {
        // Before the first attach the flag is still false, so a missing base context yields null;
        // once the flag is set, the cached wrapper keeps being returned even after detach.
        if (super.getContext() == null && !contextFixNeeded) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
    @Override
    public final Object generatedComponent() {
      return getComponentManager().generatedComponent();
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        inject();
    }
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through the clone get a context wrapper tied to this fragment rather than
        // the bare activity.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
    @SuppressWarnings("deprecation")
    @Override
      public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = componentContext;
        // A wrapper kept from an earlier attach must resolve to this activity; otherwise
        // checkState throws IllegalStateException, since ensureComponentContext would not rebuild
        // it.
        Preconditions.checkState(
            wrappedContext == null
                || FragmentComponentManager.findActivity(wrappedContext) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be"
                + " retained.");
        ensureComponentContext();
        inject();
      }
}
