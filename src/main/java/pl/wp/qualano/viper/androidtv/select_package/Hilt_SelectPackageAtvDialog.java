/*
 * Injects dependencies into the SelectPackageAtvDialog that extends this dialog fragment.
 * Attaching the fragment builds a wrapped context and then asks the fragment component to fill its
 * fields. The component manager is created on first use and shared by generatedComponent and
 * inject. The wrapped context is also returned by getContext and given to views inflated for the
 * fragment, and the view-model factory is routed through the injection graph. Injection has to
 * wait for attach, because the fragment component is reached through the host the fragment is
 * attached to.
 */
package pl.wp.qualano.viper.androidtv.select_package;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import selectpackage.SelectPackageAtvDialogInjector;

import pl.wp.qualano.viper._base.dialog.ViperAiPassiveDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;

import ub.c_2;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SelectPackageAtvDialog<ViewType extends c_2> extends ViperAiPassiveDialogFragment<ViewType> implements GeneratedComponentManagerHolder {
   public ContextWrapper componentContext;
   public boolean componentContextAvailable;
   public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
   public final Object componentLock = new Object();
   public boolean injected = false;

   private void initComponentContext(){
      // Runs its body once: the wrapper and the flag are fixed by the first call, and later calls
      // leave them as they are.
      if(this.componentContext == null) {
         this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         // True when the getContext fix flag is disabled; in that case getContext keeps returning
         // the wrapper even after the base context has become null.
         this.componentContextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }

   }

   @Override
   public Context getContext() {
      // Returns null before the first attach, or after detach when the fix is enabled. The flag is
      // only set inside initComponentContext, so reaching initComponentContext here with a null
      // base context means the wrapper already exists and is never built around null.
      if(super.getContext() == null && !this.componentContextAvailable) {
         return null;
      } else {
         this.initComponentContext();
         return this.componentContext;
      }
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Wraps the superclass factory so view models can come from the injection graph, with that
      // factory kept as the fallback.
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
      // The flag is set before injecting so that when both onAttach overrides run, or inject is
      // called again, the fields are filled only once. The component must implement
      // SelectPackageAtvDialogInjector or the cast throws.
      if(!this.injected) {
         this.injected = true;
         ((SelectPackageAtvDialogInjector)this.generatedComponent()).inject((SelectPackageAtvDialog)UnsafeCasts.unsafeCast(this));
      }

   }

   @Override
   public void onAttach(Context context) {
      // Fragment's onAttach(Context) forwards to onAttach(Activity) when the host is an activity,
      // so the Activity override below may already have initialised and injected; the null check
      // and the injected flag make these two calls no-ops then.
      super.onAttach(context);
      this.initComponentContext();
      this.inject();
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle bundle) {
      LayoutInflater inflater = super.onGetLayoutInflater(bundle);
      // Cloning the inflater with the fragment-aware wrapper lets views inflated for this dialog
      // reach its component.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper context = this.componentContext;
      // On the first attach componentContext is null and the check passes. On a later attach, the
      // wrapper built earlier must belong to the same activity, because initComponentContext will
      // not rebuild it; otherwise an IllegalStateException is thrown.
      dagger.hilt.internal.Preconditions.checkState(context == null || FragmentComponentManager.findActivity(context) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initComponentContext();
      this.inject();
   }
}
