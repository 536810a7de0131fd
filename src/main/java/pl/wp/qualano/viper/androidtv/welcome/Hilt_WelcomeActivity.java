/*
 * Gives the WelcomeActivity that extends this AppCompatActivity its injected fields, and keeps a
 * saved-state holder for the activity's lifetime. A listener added in the constructor runs inject
 * once the context becomes available during creation. onCreate then fetches the holder from the
 * component manager, and onDestroy clears it. The component manager is built on first use, and
 * inject, generatedComponent and the holder setup all read it.
 */
package pl.wp.qualano.viper.androidtv.welcome;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class Hilt_WelcomeActivity extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
   public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
   public final Object componentLock = new Object();
   public boolean injected = false;
   public SavedStateHandleHolder savedStateHolder;

   public Hilt_WelcomeActivity() {
      // Adding the listener here, before onCreate, makes injection part of creation rather than
      // leaving it to some later call.
      this.registerContextListener();
   }

   // Injects as soon as a context becomes available.
   private void registerContextListener() {
      this.addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
         @Override
         public void onContextAvailable(Context context) {
            Hilt_WelcomeActivity.this.inject();
         }
      });
   }

   private void initializeSavedStateHolder() {
      // Requires the application to hold a component; without one the holder field stays null and
      // the clear in onDestroy is skipped.
      if(this.getApplication() instanceof dagger.hilt.internal.GeneratedComponentManagerHolder) {
         this.savedStateHolder = this.componentManager().getSavedStateHandleHolder();
         // When the holder reports itself invalid, it gets this activity's default view-model
         // creation extras to build saved-state handles from.
         if(this.savedStateHolder.isInvalid()) {
            this.savedStateHolder.setExtras(this.getDefaultViewModelCreationExtras());
         }
      }

   }

   // Lazily creates the component manager using double-checked locking.
   public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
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

   public dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
      return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Lets view models be created from the injection graph, falling back to the factory the
      // superclass would return.
      return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
   }

   public void inject() {
      // Setting the flag first means repeated calls, from the listener or elsewhere, inject at
      // most once. The cast fails unless the component implements WelcomeActivityInjector.
      if(!this.injected) {
         this.injected = true;
         ((WelcomeActivityInjector)this.generatedComponent()).inject((WelcomeActivity)dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
      }

   }

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.initializeSavedStateHolder();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // Stays null when the application has no component, so it is checked before clearing.
      if(this.savedStateHolder != null) {
         this.savedStateHolder.clear();
      }

   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }
}
