/*
 * Injects this grid fragment's fields through Hilt as part of attaching. The context wrapper is
 * built once, and inject reaches the generated component through a FragmentComponentManager that
 * is created on first use. The overridden getContext, onGetLayoutInflater and
 * getDefaultViewModelProviderFactory hand out versions built from that wrapper or manager instead
 * of the plain platform objects.
 */
package pl.wp.qualano.viper.androidtv.package_list;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import com.hannesdorfmann.mosby.mvp.MvpView;

import packagelistdi.PackageListFragmentInjector;

import pl.wp.qualano.viper._base.BaseTVGridFragment;

/** Wrapper class to inject the object's fields. */
public abstract class Hilt_PackageListFragment<V extends MvpView> extends BaseTVGridFragment<V> implements GeneratedComponentManager {
  /**
   * Null until the first initContextWrapper call; after that it is never replaced.
   */
  public ContextWrapper contextWrapper;

  /**
   * Stores whether FragmentGetContextFix reports the fix as disabled; it is only set together with
   * the wrapper.
   */
  public boolean hiltContextAvailable;

  /**
   * Volatile so that the unlocked read in getComponentManager sees a fully published manager.
   */
  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  private void initContextWrapper() {
    // The null check makes this one-shot, so getContext and every attach callback share the first
    // wrapper.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hiltContextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override public Context getContext() {
    // Before any attach, both the base context and the flag are unset, so callers get null rather
    // than a wrapper.
    if (super.getContext() == null && !hiltContextAvailable) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    inject();
  }

  @Override public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning with the wrapped context gives inflated views that context instead of the plain one.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /**
   * Returns the component manager of this fragment, creating it on first use.
   */
  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          // Only reached by the single thread that holds the lock while the field is still null.
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  /**
   * Creates the component manager. This is called by getComponentManager if it hasn't been created yet.
   */
  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Injects the fields of this fragment, only once.
   */
  public void inject() {
    // Marking injected first means that re-entering inject while the injector runs does nothing.
    if (!injected) {
      injected = true;
      ((PackageListFragmentInjector) generatedComponent()).injectPackageListFragment(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Fails when an earlier attach left a wrapper whose activity differs from this one; on the
    // first attach the wrapper is null and the check passes.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained.");
    initContextWrapper();
    inject();
  }
}
