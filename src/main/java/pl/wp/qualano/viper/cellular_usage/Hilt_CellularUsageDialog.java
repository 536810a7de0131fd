/*
 * Performs dependency injection for the cellular usage dialog and gives it contexts that carry its
 * Hilt component. An attach through either onAttach overload creates a ContextWrapper once, then
 * calls inject. inject obtains the fragment component via componentManager and injects the
 * concrete subclass once. getContext hands out the wrapper, onGetLayoutInflater clones the
 * inflater onto a wrapper, and getDefaultViewModelProviderFactory lets Hilt build view models.
 */
package pl.wp.qualano.viper.cellular_usage;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import cellularusage.CellularUsageDialogInjector;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CellularUsageDialog<ViewType extends com.hannesdorfmann.mosby.mvp.MvpView> extends
    pl.wp.qualano.viper._base.dialog.ViperGenericDialogFragment<ViewType> implements GeneratedComponentManagerHolder {

  /**
   * Created only on the first attach and reused afterwards; the Activity overload of onAttach uses
   * it to detect a change of host.
   */
  public ContextWrapper contextWrapper;

  /**
   * Captured from the library flag at wrapper creation; when true, getContext returns the wrapper
   * even after the base context has gone null.
   */
  public boolean contextReady;

  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Both onAttach overloads run during one attach, because the Context one calls the Activity one,
   * and this flag stops the second call from injecting again.
   */
  public boolean injected = false;

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Skipped on later calls because ensureContextWrapper only acts while the wrapper is null,
      // so the first host context stays fixed.
      contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !contextReady) {
      // Without a base context and with contextReady false this returns null, as an unwrapped
      // fragment would, instead of the stale wrapper.
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }


  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  // Lazily creates the component manager using double-checked locking.
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  public void inject() {
    if (!injected) {
      injected = true;
      ((CellularUsageDialogInjector) generatedComponent()).injectCellularUsageDialog((CellularUsageDialog) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // Attaching to a different activity than the one the wrapper was built for throws
    // IllegalStateException; a first attach, with no wrapper, always passes.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned around a wrapper of itself so views inflated here can reach this
    // fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    // componentManager creates the manager on first use, and inject casts the result to
    // CellularUsageDialogInjector.
    return componentManager().generatedComponent();
  }
}
