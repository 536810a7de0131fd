package pl.wp.qualano.viper.background_playing;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import backgroundplaying.BackgroundPlayingDialogInjector;

import pl.wp.qualano.viper._base.dialog.ViperGenericDialogFragment;

import si.a_2;

import ub.c_2;

import wi.g_2;

import zi.b_2;
import zi.d_2;

/**
 * Hilt base for the background-playing dialog. It supplies a component-scoped context and inflater
 * and injects once on first attach.
 */
public abstract class Hilt_BackgroundPlayingDialog<ViewType extends c_2> extends ViperGenericDialogFragment<ViewType> implements b_2 {
   public ContextWrapper componentContext;
   public boolean componentContextAvailable;
   public volatile wi.g_2 componentManager;
   public final Object componentLock = new Object();
   public boolean injected = false;

   private void initComponentContext(){
      // The first call fixes the wrapper. Later calls keep it, so getContext always returns the
      // same instance.
      if(this.componentContext == null) {
         this.componentContext = g_2.b(super.getContext(), this);
         this.componentContextAvailable = a_2.a(super.getContext());
      }

   }

   @Override
   public Context getContext() {
      // This returns null only if no context was ever available. After detach, the earlier wrapper
      // is still returned.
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
      // The unlocked read of the volatile field is the fast path. The re-check under the lock
      // prevents creating a second manager.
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
      // The flag is set before injecting, so the second onAttach overload does nothing more.
      if(!this.injected) {
         this.injected = true;
         ((BackgroundPlayingDialogInjector)this.v6()).inject((BackgroundPlayingDialog)d_2.a(this));
      }

   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      // The wrapper has to exist before inject resolves the component via v6.
      this.initComponentContext();
      this.inject();
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle bundle) {
      LayoutInflater inflater = super.onGetLayoutInflater(bundle);
      // Views inflated through this inflater see the component context.
      return inflater.cloneInContext(g_2.c(inflater, this));
   }

   @Override
   public final Object v6() {
      return this.getComponentManager().v6();
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper context = this.componentContext;
      // Rejects reattachment to a different activity, because the existing wrapper would still
      // point at the old one.
      zi.c_2.d(context == null || g_2.d(context) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initComponentContext();
      this.inject();
   }
}
