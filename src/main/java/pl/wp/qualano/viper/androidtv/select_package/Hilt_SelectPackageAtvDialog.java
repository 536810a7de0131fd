package pl.wp.qualano.viper.androidtv.select_package;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import selectpackage.SelectPackageAtvDialogInjector;

import pl.wp.qualano.viper._base.dialog.ViperAiPassiveDialogFragment;

import si.a_2;

import ub.c_2;

import wi.g_2;

import zi.b_2;
import zi.d_2;

/**
 * Hilt base class for the dialog. It supplies a component-scoped context and inflater, and
 * performs field injection once, when the fragment first attaches.
 */
public abstract class Hilt_SelectPackageAtvDialog<ViewType extends c_2> extends ViperAiPassiveDialogFragment<ViewType> implements b_2 {
   public ContextWrapper componentContext;
   public boolean componentContextAvailable;
   public volatile wi.g_2 componentManager;
   public final Object componentLock = new Object();
   public boolean injected = false;

   private void initComponentContext(){
      // Only the first call builds the wrapper. Later calls keep the same context, so getContext
      // returns one stable instance for the fragment's life.
      if(this.componentContext == null) {
         this.componentContext = g_2.b(super.getContext(), this);
         // This is captured at the same moment as the wrapper, so getContext can tell "not yet
         // attached" apart from "attached but the host context is gone".
         this.componentContextAvailable = a_2.a(super.getContext());
      }

   }

   @Override
   public Context getContext() {
      // Returns null before the first attach, as a plain fragment would. Once a context was
      // available, the wrapped context is still returned.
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
      // Reads the volatile field once without locking. The second check inside the lock stops two
      // threads from each creating a manager.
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
      // Setting the flag before calling the injector means that if both onAttach overloads run,
      // the second call does not inject again.
      if(!this.injected) {
         this.injected = true;
         ((SelectPackageAtvDialogInjector)this.v6()).inject((SelectPackageAtvDialog)d_2.a(this));
      }

   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      // The context wrapper must exist before injection, because injection resolves the component
      // through v6.
      this.initComponentContext();
      this.inject();
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle bundle) {
      LayoutInflater inflater = super.onGetLayoutInflater(bundle);
      // The inflater is cloned over the component context, so views inflated here can reach the
      // same injected graph.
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
      // A fragment kept across activity recreation would carry a wrapper bound to the old
      // activity. This fails fast instead of injecting against a stale component.
      zi.c_2.d(context == null || g_2.d(context) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      // This runs after the check, so a second attach with the same activity reuses the existing
      // wrapper.
      this.initComponentContext();
      this.inject();
   }
}
