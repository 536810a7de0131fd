/*
 * An activity base that Hilt can inject into, built on BaseActivityResultsQualanoActivity. The
 * constructor registers a context-available listener that calls inject, which fills fields through
 * a LoginActivityInjector taken from a lazily created ActivityComponentManager. onCreate fetches a
 * SavedStateHandleHolder from that manager, and onDestroy clears it. ViewModels come from Hilt's
 * activity factory, which is built around the default factory.
 */
package pl.wp.qualano.viper.login;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import logininjection.LoginActivityInjector;

import pl.wp.qualano.viper._base.activity_results.BaseActivityResultsQualanoActivity;

import androidx.activity.contextaware.OnContextAvailableListener;
import com.hannesdorfmann.mosby.mvp.MvpView;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_LoginActivity<ViewType extends MvpView> extends BaseActivityResultsQualanoActivity<ViewType>
    implements GeneratedComponentManagerHolder {
  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public Hilt_LoginActivity() {
    super();
    // Registering here means injection happens when the context-available callback fires, without
    // the subclass calling inject itself.
    registerContextListener();
  }

  public final void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  public dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  /**
   * The volatile field plus a second check under componentLock make sure only one manager is ever
   * created, even if threads race on the first call.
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

  /**
   * Returns the generated component used by this Hilt Activity.
   *  
   * <p>Hilt Activities use this method internally to create the component used to inject them.
  */
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public SavedStateHandleHolder viewModelHelper;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initViewModelHelperInternal();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    SavedStateHandleHolder helper = viewModelHelper;
    if (helper != null) {
      helper.clear();
    }
  }

  public final void initViewModelHelperInternal() {
    // The holder is fetched only when the Application is itself a component holder; otherwise
    // viewModelHelper stays null, and onDestroy skips clearing it.
    if (getApplication() instanceof GeneratedComponentManagerHolder) {
      viewModelHelper = componentManager().getSavedStateHandleHolder();
      // An invalid holder has no creation extras yet, so it is given this activity's default
      // ViewModel creation extras.
      if (viewModelHelper.isInvalid()) {
        viewModelHelper.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  public void inject() {
    // injected is set first, so later callbacks do not inject a second time; the cast requires
    // this object to be a LoginActivity.
    if (!injected) {
      injected = true;
      LoginActivityInjector loginActivityComponent = ((LoginActivityInjector) generatedComponent());
      LoginActivity accountSettingsActivity = (LoginActivity) UnsafeCasts.unsafeCast(this);
      loginActivityComponent.injectLoginActivity(accountSettingsActivity);
    }
  }
}
