package pl.wp.qualano.viper.androidtv.favourite_channels_picker;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import velmetec.VelmeTecPickerActivityInjector;

import pl.wp.qualano.viper._base.BaseQualanoActivity;

import wi.h_2;

/**
 * This works like the other activities, but on the base activity type. Injection still runs once,
 * from the first context callback.
 */
public abstract class Hilt_VelmeTecPickerActivity<ViewType extends ub.c_2> extends BaseQualanoActivity<ViewType> implements zi.b_2 {
  public Hilt_VelmeTecPickerActivity() {
    // This is registered early so the first context callback reaches inject.
    registerContextListener();
  }

  // Injects as soon as a context is available.
  private void registerContextListener() {
    addOnContextAvailableListener(new b.b_2() {
      @Override
      public void a(Context context) {
        inject();
      }
    });
  }

  // Hands the default creation extras to the holder when it asks for them.
  private void injectIfNeeded() {
    // The extras go to the holder only when the application implements the same interface and the
    // holder requests them.
    if (getApplication() instanceof zi.b_2 &&
        (viewModelHelper = getComponentManager().b()).b()) {
      viewModelHelper.c(getDefaultViewModelCreationExtras());
    }
  }

  /**
   * This field is volatile so the lazily built manager is seen fully built by other threads.
   */
  public volatile wi.a_2 componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public h_2 viewModelHelper;

  @Override
  public final Object v6() {
    return getComponentManager().v6();
  }

  public final wi.a_2 getComponentManager() {
    // Double-checked locking means at most one manager is created.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public wi.a_2 createComponentManager() {
    return new wi.a_2(this);
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return vi.a_2.a(
        this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    // Guarded so injection runs only once.
    if (!injected) {
      injected = true;
      ((VelmeTecPickerActivityInjector) v6()).injectVelmeTecPickerActivity((VelmeTecPickerActivity) zi.d_2.a(this));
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
    if (viewModelHelper != null) {
      // Guarded because the helper is assigned only by the handover in onCreate.
      viewModelHelper.a();
    }
  }
}
