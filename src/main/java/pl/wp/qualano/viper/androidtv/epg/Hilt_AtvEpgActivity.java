/*
 * Base activity that hooks AtvEpgActivity into Hilt injection. A context-available listener
 * registered in the constructor triggers inject. inject pulls the component from a lazily created
 * ActivityComponentManager and hands the concrete activity to AtvEpgActivityInjector. After
 * super.onCreate, the manager's saved-state holder may get the default creation extras, and it is
 * cleared in onDestroy. View models are built through the Hilt activity factory, which wraps the
 * platform default.
 */
package pl.wp.qualano.viper.androidtv.epg;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import lorberio.AtvEpgActivityInjector;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class Hilt_AtvEpgActivity extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  public Hilt_AtvEpgActivity() {
    registerContextListener();
  }

  // Injects as soon as a context is available.
  private void registerContextListener() {
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  // Hands the default creation extras to the holder when it asks for them.
  private void injectIfNeeded() {
    // Because of the && short-circuit, the holder is fetched only when the application is a
    // GeneratedComponentManagerHolder. Otherwise viewModelHelper stays null and onDestroy skips
    // clearing it.
    if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManagerHolder &&
        (viewModelHelper = componentManager().getSavedStateHandleHolder()).isInvalid()) {
      viewModelHelper.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public SavedStateHandleHolder viewModelHelper;

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
    // The unlocked null check on the volatile field is the fast path. The repeated check inside
    // componentLock ensures only one manager is ever stored.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    // Later calls do nothing. Casting the component to AtvEpgActivityInjector fails if it does not
    // implement that interface.
    if (!injected) {
      injected = true;
      ((AtvEpgActivityInjector) generatedComponent()).injectAtvEpgActivity((AtvEpgActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    injectIfNeeded();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Guards the case where injectIfNeeded never assigned the holder.
    if (viewModelHelper != null) {
      viewModelHelper.clear();
    }
  }
}
