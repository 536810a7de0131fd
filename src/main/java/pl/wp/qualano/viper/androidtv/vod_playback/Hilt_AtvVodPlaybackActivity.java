/*
 * Injects the AtvVodPlaybackActivity that extends this class through the activity component, and
 * manages the saved-state holder tied to that component. The constructor registers a listener, so
 * fields are filled when the context becomes available during creation. After that, onCreate sets
 * up the saved-state holder and onDestroy clears it. The lazily built component manager is shared
 * by inject, generatedComponent and the saved-state setup.
 */
package pl.wp.qualano.viper.androidtv.vod_playback;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import pl.wp.qualano.viper._base.BaseTvActivity;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class Hilt_AtvVodPlaybackActivity extends BaseTvActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
   public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
   public final Object componentLock = new Object();
   public boolean injected = false;
   public SavedStateHandleHolder savedStateHolder;

   public Hilt_AtvVodPlaybackActivity() {
      // Registered in the constructor so the listener already exists when creation makes the
      // context available, and injection happens as part of that step.
      this.registerContextListener();
   }

   // Injects as soon as a context becomes available.
   private void registerContextListener() {
      this.addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
         @Override
         public void onContextAvailable(Context context) {
            Hilt_AtvVodPlaybackActivity.this.inject();
         }
      });
   }

   private void initializeSavedStateHolder() {
      // Set up only when the application itself holds a component; otherwise the holder stays null
      // and onDestroy has nothing to clear.
      if(this.getApplication() instanceof dagger.hilt.internal.GeneratedComponentManagerHolder) {
         this.savedStateHolder = this.componentManager().getSavedStateHandleHolder();
         // An invalid holder is given the default view-model creation extras, so a saved-state
         // handle can be built from them.
         if(this.savedStateHolder.isInvalid()) {
            this.savedStateHolder.setExtras(this.getDefaultViewModelCreationExtras());
         }
      }

   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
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

   public void inject() {
      // Guarded so that the listener and any other caller inject only once. The activity component
      // must implement VodPlaybackInjector, otherwise the cast throws.
      if(!this.injected) {
         this.injected = true;
         ((VodPlaybackInjector)this.generatedComponent()).inject((AtvVodPlaybackActivity)dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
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
      // Null when initializeSavedStateHolder skipped setup because the application has no
      // component.
      if(this.savedStateHolder != null) {
         this.savedStateHolder.clear();
      }

   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }
}
