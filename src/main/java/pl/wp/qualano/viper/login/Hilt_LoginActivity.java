package pl.wp.qualano.viper.login;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import logininjection.LoginActivityInjector;

import pl.wp.qualano.viper._base.activity_results.BaseActivityResultsQualanoActivity;

import ub.c_2;

import wi.h_2;

import zi.b_2;
import zi.d_2;

/**
 * Base activity that injects LoginActivity through its injector once a context is available.
 */
public abstract class Hilt_LoginActivity<ViewType extends c_2> extends BaseActivityResultsQualanoActivity<ViewType>
    implements b_2 {
  public volatile wi.a_2 componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public Hilt_LoginActivity() {
    super();
    // The listener is registered in the constructor so injection runs as soon as a context exists,
    // before onCreate in subclasses reads injected fields.
    registerContextListener();
  }

  public final void registerContextListener() {
    addOnContextAvailableListener(new b.b_2() {
      @Override
      public void a(Context context) {
        inject();
      }
    });
  }

  public wi.a_2 createComponentManager() {
    return new wi.a_2(this);
  }

  public final wi.a_2 getComponentManager() {
    // Double-checked locking on a volatile field, so exactly one manager is created even with
    // concurrent callers.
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
   * Returns the generated component used by this Hilt Activity.
   *  
   * <p>Hilt Activities use this method internally to create the component used to inject them.
  */
  @Override
  public final Object v6() {
    return getComponentManager().v6();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return vi.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  public h_2 viewModelHelper;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initViewModelHelperInternal();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    h_2 helper = viewModelHelper;
    if (helper != null) {
      // Released only after super.onDestroy, and only when onCreate set a helper.
      helper.a();
    }
  }

  public final void initViewModelHelperInternal() {
    // The helper is used only when the application itself provides components; otherwise the field
    // stays null and onDestroy skips it.
    if (getApplication() instanceof b_2) {
      viewModelHelper = getComponentManager().b();
      if (viewModelHelper.b()) {
        viewModelHelper.c(getDefaultViewModelCreationExtras());
      }
    }
  }

  public void inject() {
    // Guards against a second injection if the context listener fires again.
    if (!injected) {
      injected = true;
      LoginActivityInjector loginActivityComponent = ((LoginActivityInjector) v6());
      LoginActivity accountSettingsActivity = (LoginActivity) d_2.a(this);
      loginActivityComponent.injectLoginActivity(accountSettingsActivity);
    }
  }
}
