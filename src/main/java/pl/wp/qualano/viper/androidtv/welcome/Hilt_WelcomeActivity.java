package pl.wp.qualano.viper.androidtv.welcome;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import wi.h_2;

/**
 * Hilt base for the welcome activity. It injects from the context-available callback and sets up
 * the saved-state holder in onCreate.
 */
public abstract class Hilt_WelcomeActivity extends AppCompatActivity implements zi.b_2 {
   public volatile wi.a_2 componentManager;
   public final Object componentLock = new Object();
   public boolean injected = false;
   public h_2 savedStateHolder;

   public Hilt_WelcomeActivity() {
      this.registerContextListener();
   }

   // Injects as soon as a context becomes available.
   private void registerContextListener() {
      // This is registered in the constructor so injection happens during super.onCreate, before
      // subclass code runs.
      this.addOnContextAvailableListener(new b.b_2() {
         @Override
         public void a(Context context) {
            Hilt_WelcomeActivity.this.inject();
         }
      });
   }

   private void initializeSavedStateHolder() {
      // The holder exists only when the application is a component holder. Otherwise it remains
      // null.
      if(this.getApplication() instanceof zi.b_2) {
         this.savedStateHolder = this.getComponentManager().b();
         // Creation extras are passed only if the holder says it still needs them.
         if(this.savedStateHolder.b()) {
            this.savedStateHolder.c(this.getDefaultViewModelCreationExtras());
         }
      }

   }

   // Lazily creates the component manager using double-checked locking.
   public final wi.a_2 getComponentManager() {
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

   public wi.a_2 createComponentManager() {
      return new wi.a_2(this);
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return vi.a_2.a(this, super.getDefaultViewModelProviderFactory());
   }

   public void inject() {
      // The flag guards against injecting twice if the callback fires again.
      if(!this.injected) {
         this.injected = true;
         ((WelcomeActivityInjector)this.v6()).inject((WelcomeActivity)zi.d_2.a(this));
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
      // The holder is null when onCreate did not set it up, so release is skipped.
      if(this.savedStateHolder != null) {
         this.savedStateHolder.a();
      }

   }

   @Override
   public final Object v6() {
      return this.getComponentManager().v6();
   }
}
