/*
 * Performs dependency injection for the buy-package-details activity and supplies it with
 * Hilt-aware view-model factories. The constructor registers a listener that calls inject once a
 * context exists. inject fetches the activity component through componentManager and hands the
 * concrete subclass to its injector, with the injected flag limiting this to one run. onCreate
 * then attaches default view-model creation extras to the saved-state holder, and onDestroy clears
 * that holder if one was obtained.
 */
package pl.wp.qualano.viper.buy_package_details;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import buypackagedetails.BuyPackageDetailsActivityInjector;

import pl.wp.qualano.viper._base.HiltAppCompatActivity;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_BuyPackageDetailsActivity extends HiltAppCompatActivity
    implements GeneratedComponentManagerHolder {

  /**
   * volatile so the unlocked first read in componentManager sees a fully constructed manager
   * written by another thread.
   */
  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  public SavedStateHandleHolder componentHolder;

  /**
   * Set before the injector call, so any later inject call returns without injecting a second
   * time.
   */
  public boolean injected = false;

  public Hilt_BuyPackageDetailsActivity() {
    registerInjectListener();
  }

  // Injects as soon as a context becomes available.
  private void registerInjectListener() {
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private void injectIfNeeded() {
    // componentHolder is assigned only when the application implements GeneratedComponentManagerHolder and the condition's
    // first half passes, so it can stay null; onDestroy checks for that.
    if (getApplication() instanceof GeneratedComponentManagerHolder && (componentHolder = componentManager().getSavedStateHandleHolder()).isInvalid()) {
      componentHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory so Hilt can build the view models it knows about and delegate
    // the others to the default factory.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  // Lazily creates the component manager using double-checked locking.
  public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Not final, so a subclass may return its own manager; componentManager calls it only while the
   * cached field is still null.
   */
  public dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  public void inject() {
    if (!injected) {
      injected = true;
      ((BuyPackageDetailsActivityInjector) generatedComponent()).injectBuyPackageDetailsActivity(
          (BuyPackageDetailsActivity)UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // super.onCreate comes first because ComponentActivity dispatches context-available listeners
    // there, so injection has already run when injectIfNeeded reads the component manager.
    super.onCreate(savedInstanceState);
    injectIfNeeded();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (componentHolder != null) {
      componentHolder.clear();
    }
  }

  @Override
  public final Object generatedComponent() {
    // Each call goes through componentManager, so the first call creates the manager; inject
    // depends on this to get the object it casts to BuyPackageDetailsActivityInjector.
    return componentManager().generatedComponent();
  }
}
