package pl.wp.qualano.viper.androidtv.welcome;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import pl.wp.qualano.viper._base.BaseGuidedStepFragment;

/**
 * Hilt base for the welcome guided-step fragment. It wraps the context and inflater with the
 * component and injects once on attach.
 */
public abstract class Hilt_WelcomeFragment<V extends ub.c_2> extends BaseGuidedStepFragment<V> implements zi.b_2 {
   public ContextWrapper componentContext;
   public boolean componentContextAvailable;
   public volatile wi.g_2 componentManager;
   public final Object componentLock = new Object();
   public boolean injected = false;

   private void initComponentContext(){
      // The wrapper is created once. Later attaches reuse it, which keeps getContext stable.
      if(this.componentContext == null) {
         this.componentContext = wi.g_2.b(super.getContext(), this);
         this.componentContextAvailable = si.a_2.a(super.getContext());
      }

   }

   @Override
   public Context getContext() {
      // This returns null only before any attach. Once a context has existed, the wrapper is
      // returned even after the host context is gone.
      if(super.getContext() == null && !this.componentContextAvailable) {
         return null;
      } else {
         this.initComponentContext();
         return this.componentContext;
      }
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return vi.a_2.b(this, super.getDefaultViewModelProviderFactory());
   }

   // Lazily creates the component manager using double-checked locking.
   public final wi.g_2 getComponentManager() {
      // Double-checked locking on the volatile field ensures at most one manager is created.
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

   public wi.g_2 createComponentManager() {
      return new wi.g_2(this);
   }

   public void inject() {
      // The flag is set first, so a second onAttach overload does not repeat injection.
      if(!this.injected) {
         this.injected = true;
         ((WelcomeFragmentInjector)this.v6()).inject((WelcomeFragment)zi.d_2.a(this));
      }

   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      // The wrapper must exist before inject, which reaches the component through v6.
      this.initComponentContext();
      this.inject();
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle bundle) {
      LayoutInflater inflater = super.onGetLayoutInflater(bundle);
      // Inflated views get the component context, so they can use the same graph.
      return inflater.cloneInContext(wi.g_2.c(inflater, this));
   }

   @Override
   public final Object v6() {
      return this.getComponentManager().v6();
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper context = this.componentContext;
      // Fails when the fragment is reattached to a different activity than the one its wrapper
      // holds, so a retained fragment is never injected with a stale component.
      zi.c_2.d(context == null || wi.g_2.d(context) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initComponentContext();
      this.inject();
   }
}
