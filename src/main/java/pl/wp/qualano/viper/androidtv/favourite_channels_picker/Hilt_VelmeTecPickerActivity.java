/*
 * Base activity that connects VelmeTecPickerActivity to Hilt injection on top of
 * BaseGuidedStepActivity. A listener added in the constructor calls inject once a context is
 * available. inject casts the component from a lazily built ActivityComponentManager to
 * VelmeTecPickerActivityInjector and injects the concrete activity. After super.onCreate, the
 * manager's saved-state holder can be given the default creation extras, and onDestroy clears it.
 * The default view model factory is wrapped by the Hilt activity factory.
 */
package pl.wp.qualano.viper.androidtv.favourite_channels_picker;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import velmetec.VelmeTecPickerActivityInjector;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class Hilt_VelmeTecPickerActivity<ViewType extends com.hannesdorfmann.mosby.mvp.MvpView> extends BaseGuidedStepActivity<ViewType> implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  public Hilt_VelmeTecPickerActivity() {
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
    // viewModelHelper is assigned within the condition. It remains null for an application that is
    // not a GeneratedComponentManagerHolder, and it holds the holder whether or not isInvalid is
    // true.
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
   * The volatile read avoids locking after creation. The check inside componentLock stops a second
   * thread from replacing a manager that is already built.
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
    // The superclass factory is passed in, so the Hilt factory has the platform default to fall
    // back on.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    // Only the first call injects. The cast throws if the runtime subclass is not
    // VelmeTecPickerActivity.
    if (!injected) {
      injected = true;
      ((VelmeTecPickerActivityInjector) generatedComponent()).injectVelmeTecPickerActivity((VelmeTecPickerActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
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
    // Skipped when injectIfNeeded never fetched a holder.
    if (viewModelHelper != null) {
      viewModelHelper.clear();
    }
  }
}
