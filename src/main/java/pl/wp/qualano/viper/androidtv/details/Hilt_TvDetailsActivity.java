/*
 * Base activity that plugs TvDetailsActivity into Hilt injection. The constructor registers a
 * listener, so inject runs once a context exists. inject asks the lazily built
 * ActivityComponentManager for its component and passes the concrete activity to
 * TvDetailsActivityInjector. After super.onCreate, the same manager's saved-state holder may
 * receive the default view model creation extras, and onDestroy clears that holder. The default
 * view model factory is replaced by the Hilt activity factory.
 */
package pl.wp.qualano.viper.androidtv.details;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import tvdetails.TvDetailsActivityInjector;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class Hilt_TvDetailsActivity extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  public Hilt_TvDetailsActivity() {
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
    // The assignment sits inside the condition. If the application is not a
    // GeneratedComponentManagerHolder, viewModelHelper stays null. If the application is a holder,
    // viewModelHelper is kept even when isInvalid returns false.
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

  /**
   * This is double-checked locking. Once the volatile field is set, the lock is skipped. The
   * second check under componentLock stops two threads from each building a manager.
   */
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

  public dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    // The context listener calls this, and other callers may too. The flag makes every call after
    // the first return without injecting again. The cast to TvDetailsActivity throws if the
    // runtime subclass is not one.
    if (!injected) {
      injected = true;
      ((TvDetailsActivityInjector) generatedComponent()).injectTvDetailsActivity((TvDetailsActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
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
    // Null only when injectIfNeeded skipped the holder, so clear runs whenever a holder was
    // fetched.
    if (viewModelHelper != null) {
      viewModelHelper.clear();
    }
  }
}
