package pl.wp.qualano.viper.buy_package_details;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import buypackagedetails.BuyPackageDetailsActivityInjector;

import pl.wp.qualano.viper._base.HiltAppCompatActivity;

import wi.h_2;

import zi.b_2;
import zi.d_2;

public abstract class Hilt_BuyPackageDetailsActivity extends HiltAppCompatActivity
    implements b_2 {

  public volatile wi.a_2 componentManager;

  public final Object componentLock = new Object();

  public h_2 componentHolder;

  public boolean injected = false;

  public Hilt_BuyPackageDetailsActivity() {
    // Registered in the constructor so injection runs as soon as a context exists, ahead of any
    // onCreate body in the subclass.
    registerInjectListener();
  }

  // Injects as soon as a context becomes available.
  private void registerInjectListener() {
    addOnContextAvailableListener(new b.b_2() {
      @Override
      public void a(Context context) {
        inject();
      }
    });
  }

  private void injectIfNeeded() {
    // componentHolder is assigned only when the application implements b_2 and the condition's
    // first half passes, so it can stay null; onDestroy checks for that.
    if (getApplication() instanceof b_2 && (componentHolder = getComponentManager().b()).b()) {
      componentHolder.c(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return vi.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  // Lazily creates the component manager using double-checked locking.
  public final wi.a_2 getComponentManager() {
    // The field is volatile so the unlocked first read sees a fully built manager. The second
    // check stops two threads from both creating one.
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

  public void inject() {
    // The listener may fire more than once, and this flag keeps injection to a single run.
    if (!injected) {
      injected = true;
      ((BuyPackageDetailsActivityInjector) v6()).injectBuyPackageDetailsActivity(
          (BuyPackageDetailsActivity)d_2.a(this));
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
    if (componentHolder != null) {
      componentHolder.a();
    }
  }

  @Override
  public final Object v6() {
    return getComponentManager().v6();
  }
}
