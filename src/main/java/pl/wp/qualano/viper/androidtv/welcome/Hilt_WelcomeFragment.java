/*
 * Injects fields into the WelcomeFragment that extends this guided-step fragment, once the
 * fragment is attached. Attaching builds a context wrapper around the host context; getContext
 * returns this wrapper, and a fragment-aware copy of it is given to inflated views. Then the
 * fragment component, created lazily and shared with generatedComponent, injects the fragment. The
 * component is reached through the attached host, so injection cannot happen before attach.
 */
package pl.wp.qualano.viper.androidtv.welcome;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import pl.wp.qualano.viper._base.BaseGuidedStepFragment;

public abstract class Hilt_WelcomeFragment<V extends com.hannesdorfmann.mosby.mvp.MvpView> extends BaseGuidedStepFragment<V> implements dagger.hilt.internal.GeneratedComponentManagerHolder {
   public ContextWrapper componentContext;
   public boolean componentContextAvailable;
   public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
   public final Object componentLock = new Object();
   public boolean injected = false;

   private void initComponentContext(){
      // Only the first call builds the wrapper and reads the flag; after that both stay fixed.
      if(this.componentContext == null) {
         this.componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
         // Set to true when the getContext fix flag is disabled, which keeps getContext returning
         // the wrapper after the base context turns null.
         this.componentContextAvailable = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }

   }

   @Override
   public Context getContext() {
      // Gives null before the first attach, or after detach when the fix is enabled. The flag can
      // only be true once initComponentContext has run, so this branch never builds a wrapper from
      // a null base context.
      if(super.getContext() == null && !this.componentContextAvailable) {
         return null;
      } else {
         this.initComponentContext();
         return this.componentContext;
      }
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Routes view-model creation through the injection graph, keeping the superclass factory as
      // fallback.
      return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   // Lazily creates the component manager using double-checked locking.
   public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
      if(this.componentManager == null) {
         Object lock = this.componentLock;
         synchronized(lock) {
            if(this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }

      return this.componentManager;
   }

   public dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
      return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
   }

   public void inject() {
      // Marked before injecting so the two onAttach paths, or any repeat call, inject once. The
      // component must implement WelcomeFragmentInjector for the cast to succeed.
      if(!this.injected) {
         this.injected = true;
         ((WelcomeFragmentInjector)this.generatedComponent()).inject((WelcomeFragment)dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
      }

   }

   @Override
   public void onAttach(Context context) {
      // When the host is an activity, Fragment's onAttach(Context) forwards to onAttach(Activity),
      // which may already have initialised and injected. The null check and the injected flag then
      // make the next two calls no-ops.
      super.onAttach(context);
      this.initComponentContext();
      this.inject();
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle bundle) {
      LayoutInflater inflater = super.onGetLayoutInflater(bundle);
      // The clone carries a wrapper that knows this fragment, so views inflated for it can reach
      // the fragment's component.
      return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper context = this.componentContext;
      // The first attach passes because componentContext is still null. A reattach must target the
      // activity the existing wrapper was built for, since the wrapper is never rebuilt; a
      // different activity throws IllegalStateException.
      dagger.hilt.internal.Preconditions.checkState(context == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(context) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initComponentContext();
      this.inject();
   }
}
