package pl.wp.qualano.viper.main;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import pl.wp.qualano.viper._base.activity_results.BaseActivityResultsQualanoActivity;

import ub.c_2;

import wi.h_2;

import zi.b_2;
import zi.d_2;

/**
 * Base activity for MainActivity; injects it once via MainActivityInjector when a context becomes
 * available.
 */
public abstract class Hilt_MainActivity<ViewType extends c_2> extends BaseActivityResultsQualanoActivity<ViewType>
    implements b_2 {
  public volatile wi.a_2 componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public Hilt_MainActivity() {
    super();
    // Registered in the constructor so injection happens before subclass onCreate code uses
    // injected fields.
    registerContextListener();
  }

  private void registerContextListener() {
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
    // The volatile read plus the lock make creation happen once; the second null check covers a
    // thread that waited on the lock.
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
      helper.a();
    }
  }

  private void initViewModelHelperInternal() {
    // No helper is made unless the application provides components, so onDestroy must null-check.
    if (getApplication() instanceof b_2) {
      viewModelHelper = getComponentManager().b();
      if (viewModelHelper.b()) {
        viewModelHelper.c(getDefaultViewModelCreationExtras());
      }
    }
  }

  public void inject() {
    // The flag keeps repeated context callbacks from injecting twice.
    if (!injected) {
      injected = true;
      MainActivityInjector mainActivityComponent = ((MainActivityInjector) v6());
      MainActivity mainActivity = (MainActivity) d_2.a(this);
      mainActivityComponent.inject(mainActivity);
    }
  }
}
