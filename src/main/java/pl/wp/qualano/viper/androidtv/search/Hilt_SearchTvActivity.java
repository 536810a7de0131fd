package pl.wp.qualano.viper.androidtv.search;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import com.hannesdorfmann.mosby.mvp.MvpView;

import pl.wp.qualano.viper._base.BaseQualanoActivity;

import searchdi.SearchTvActivityInjector;

/** Wrapper class to inject the object's fields. */
public abstract class Hilt_SearchTvActivity<ViewType extends MvpView> extends BaseQualanoActivity<ViewType> implements GeneratedComponentManager {
  /**
   * Set only in onCreate, and only when the application is a GeneratedComponentManager; otherwise
   * it stays null.
   */
  public SavedStateHandleHolder viewModelHolder;

  public volatile ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  /**
   * Self-injection for activities
   */
  public Hilt_SearchTvActivity() {
    // Registered in the constructor so injection runs once the context is available, which is
    // before onCreate.
    registerContextListener();
  }

  /**
   * Registers a listener that injects the fields once a context is available.
   */
  private void registerContextListener() {
      addOnContextAvailableListener(new OnContextAvailableListener() {
        @Override
        public void onContextAvailable(Context context) {
          inject();
        }
      });
  }

  /**
   * Initializes the holder if the application is a GeneratedComponentManager, and hands it the
   * default creation extras while it is invalid.
   */
  private void initViewModelHolder() {
    if (getApplication() instanceof GeneratedComponentManager) {
      viewModelHolder = getComponentManager().getSavedStateHandleHolder();
      // The extras are handed over only while the holder is invalid, so existing extras are not
      // replaced.
      if (viewModelHolder.isInvalid()) {
        viewModelHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Returns the component manager of this activity, creating it on first use.
   */
  public final ActivityComponentManager getComponentManager() {
    // Double-checked locking: the volatile field lets the fast path skip the lock once the manager
    // exists.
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
   * Creates the component manager. This is called by getComponentManager if it hasn't been created yet.
   */
  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initViewModelHolder();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Null when the application is not a GeneratedComponentManager, so clear is skipped then.
    if (viewModelHolder != null) {
      viewModelHolder.clear();
    }
  }

  /**
   * Injects the fields of this activity, only once.
   */
  public void inject() {
    // Injection is not locked, so inject is expected to run on one thread.
    if (!injected) {
      injected = true;
      ((SearchTvActivityInjector) generatedComponent()).injectSearchTvActivity(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }
}
