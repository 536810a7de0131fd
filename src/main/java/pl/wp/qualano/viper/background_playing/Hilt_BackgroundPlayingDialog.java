/*
 * Fills the injected fields of the BackgroundPlayingDialog that extends this generic dialog
 * fragment, on attach. The first attach wraps the host context. getContext returns that wrapper,
 * and a fragment-aware copy is given to the layout inflater. The fragment component comes from a
 * manager that is created on first use and shared by inject and generatedComponent. Because the
 * component is resolved through the host, inject only works after the fragment is attached.
 */
package pl.wp.qualano.viper.background_playing;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import backgroundplaying.BackgroundPlayingDialogInjector;

import pl.wp.qualano.viper._base.dialog.ViperGenericDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;

import com.hannesdorfmann.mosby.mvp.MvpView;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_BackgroundPlayingDialog<ViewType extends MvpView> extends ViperGenericDialogFragment<ViewType> implements GeneratedComponentManagerHolder {
   public ContextWrapper componentContext;
   public boolean componentContextAvailable;
   public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
   public final Object componentLock = new Object();
   public boolean injected = false;

   private void initComponentContext(){
      // Guarded so the wrapper and the availability flag are computed a single time and then left
      // alone.
      if(this.componentContext == null) {
         this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         // Becomes true when the getContext fix flag is disabled; getContext then keeps handing
         // out the wrapper after the base context goes null.
         this.componentContextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }

   }

   @Override
   public Context getContext() {
      // Null comes back before the first attach, or after detach when the fix is enabled. Because
      // the flag is only set inside initComponentContext, a null base context can only reach
      // initComponentContext once the wrapper already exists.
      if(super.getContext() == null && !this.componentContextAvailable) {
         return null;
      } else {
         this.initComponentContext();
         return this.componentContext;
      }
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // The superclass factory is kept as the fallback behind a factory that can build view models
      // from the injection graph.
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
      // Flipping the flag before the call keeps a second onAttach path, or any repeat call, from
      // injecting again. The component has to implement BackgroundPlayingDialogInjector or the
      // cast throws.
      if(!this.injected) {
         this.injected = true;
         ((BackgroundPlayingDialogInjector)this.generatedComponent()).inject((BackgroundPlayingDialog)UnsafeCasts.unsafeCast(this));
      }

   }

   @Override
   public void onAttach(Context context) {
      // With an activity host, Fragment's onAttach(Context) calls onAttach(Activity) first, so the
      // wrapper and injection may already be done; both calls here then do nothing.
      super.onAttach(context);
      this.initComponentContext();
      this.inject();
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle bundle) {
      LayoutInflater inflater = super.onGetLayoutInflater(bundle);
      // The cloned inflater uses a wrapper tied to this fragment, so views inflated for the dialog
      // can reach its component.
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
      // Passes on first attach while componentContext is null. Later, the existing wrapper must
      // belong to the same activity, because initComponentContext keeps the old wrapper; a
      // different activity throws IllegalStateException.
      dagger.hilt.internal.Preconditions.checkState(context == null || FragmentComponentManager.findActivity(context) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initComponentContext();
      this.inject();
   }
}
