/*
 * Base activity that injects an EpgChannelActivity through Hilt once its context becomes
 * available, then ties a SavedStateHandleHolder to the activity's lifetime. The constructor
 * registers the injection listener. onCreate fetches the holder from the lazily built component
 * manager and fills in creation extras, and onDestroy clears it. ViewModels from the default
 * factory go through Hilt's activity factory, and ViewType is passed on unchanged to
 * BaseQualanoActivity.
 */
package pl.wp.qualano.viper.epg_channel;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import epgchannel.EpgChannelActivityInjector;

import com.hannesdorfmann.mosby.mvp.MvpView;

import pl.wp.qualano.viper._base.BaseQualanoActivity;

public abstract class Hilt_EpgChannelActivity<ViewType extends MvpView>
    extends BaseQualanoActivity<ViewType> implements GeneratedComponentManager {
  /**
   * Stays null unless the application implements GeneratedComponentManager, so onDestroy must
   * check it before clearing.
   */
  public SavedStateHandleHolder viewModelHolder;

  public volatile ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;


  public Hilt_EpgChannelActivity() {
    registerContextListener();
  }

  private void registerContextListener() {
    // Registered in the constructor so injection is tied to the context becoming available rather
    // than to a later lifecycle method.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * Sets up the saved state handle holder with the default creation extras when it is invalid.
   */
  private void injectIfNeeded() {
    if (getApplication() instanceof GeneratedComponentManager) {
      viewModelHolder = componentManager().getSavedStateHandleHolder();
      // Only an invalid holder receives the activity's default creation extras. A valid one keeps
      // the extras it already has.
      if (viewModelHolder.isInvalid()) {
        viewModelHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
        this,
        super.getDefaultViewModelProviderFactory());
  }

  /**
   * This lazy memoization is itself thread-safe.
   */
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // Checked again under componentLock so concurrent first calls build a single manager.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the {@link ActivityComponentManager} for this activity.
   */
  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    injectIfNeeded();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    // injectIfNeeded skips the holder when the application is not a component manager, leaving
    // this null.
    if (viewModelHolder != null) {
      viewModelHolder.clear();
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public void inject() {
    if (!injected) {
      // Set before the injector call so a repeated context callback cannot inject twice.
      injected = true;
      ((EpgChannelActivityInjector) generatedComponent())
          .injectEpgChannelActivity((UnsafeCasts.<EpgChannelActivity>unsafeCast(this)));
    }
  }
}
