package pl.wp.qualano.viper.androidtv.epg;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import lorberio.AtvEpgActivityInjector;

import wi.h_2;

/**
 * Injection runs once, from the first context callback. The component manager is built lazily and
 * only once.
 */
public abstract class Hilt_AtvEpgActivity extends AppCompatActivity implements zi.b_2 {
  public Hilt_AtvEpgActivity() {
    // Registration in the constructor makes sure the first context callback is not missed.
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
    // The extras are handed over only if the application implements the same interface and the
    // holder asks for them.
    if (getApplication() instanceof zi.b_2 &&
        (viewModelHelper = getComponentManager().b()).b()) {
      viewModelHelper.c(getDefaultViewModelCreationExtras());
    }
  }

  /**
   * This field is volatile for the double-checked build below.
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
    // The outer check avoids locking once the manager is set. The inner one prevents a duplicate
    // manager when threads race.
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
    // Guarded so a repeat call does not inject a second time.
    if (!injected) {
      injected = true;
      ((AtvEpgActivityInjector) v6()).injectAtvEpgActivity((AtvEpgActivity) zi.d_2.a(this));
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
    // The helper is null when onCreate did not assign it.
    if (viewModelHelper != null) {
      viewModelHelper.a();
    }
  }
}
