/*
 * Gives MainActivity Hilt injection. A context-available listener registered in the constructor
 * calls inject once, which hands this activity to a MainActivityInjector drawn from a lazily built
 * ActivityComponentManager. That same manager supplies the SavedStateHandleHolder set up in
 * onCreate and cleared in onDestroy. getDefaultViewModelProviderFactory wraps the superclass
 * factory in Hilt's activity factory.
 */
package pl.wp.qualano.viper.main;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import pl.wp.qualano.viper._base.activity_results.BaseActivityResultsQualanoActivity;

import com.hannesdorfmann.mosby.mvp.MvpView;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MainActivity<ViewType extends MvpView> extends BaseActivityResultsQualanoActivity<ViewType>
    implements GeneratedComponentManagerHolder {
  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public Hilt_MainActivity() {
    super();
    // With the listener in place from construction, fields are filled as soon as the context
    // becomes available, before the subclass normally uses them.
    registerContextListener();
  }

  private void registerContextListener() {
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
   * The lazy, thread-safe creation means the first caller, whether inject or onCreate, builds the
   * manager, and every later caller gets that same instance.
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
    // Copying the field into a local keeps the null check and the clear call on the same
    // reference.
    SavedStateHandleHolder helper = viewModelHelper;
    if (helper != null) {
      helper.clear();
    }
  }

  private void initViewModelHelperInternal() {
    // This is skipped when the Application is not a component holder, which leaves viewModelHelper
    // null.
    if (getApplication() instanceof GeneratedComponentManagerHolder) {
      viewModelHelper = componentManager().getSavedStateHandleHolder();
      // Extras are supplied only while the holder reports itself invalid, so a holder that already
      // has extras keeps them.
      if (viewModelHelper.isInvalid()) {
        viewModelHelper.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  public void inject() {
    // The guard makes inject run at most once per instance; the cast assumes that the runtime
    // class is MainActivity.
    if (!injected) {
      injected = true;
      MainActivityInjector mainActivityComponent = ((MainActivityInjector) generatedComponent());
      MainActivity mainActivity = (MainActivity) UnsafeCasts.unsafeCast(this);
      mainActivityComponent.inject(mainActivity);
    }
  }
}
