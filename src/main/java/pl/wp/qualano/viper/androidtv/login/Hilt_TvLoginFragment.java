/*
 * Base fragment that plugs TvLoginFragment into Hilt injection. When attached, it builds a
 * fragment-bound context wrapper once and then calls inject. inject gets the component from a
 * FragmentComponentManager created on first use and calls the injector's inject method with the
 * concrete fragment. getContext and cloned layout inflaters expose wrapped contexts, and view
 * models come from the Hilt fragment factory.
 */
package pl.wp.qualano.viper.androidtv.login;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.tvlogin.TvLoginFragmentInjector;

import pl.wp.qualano.viper._base.BaseQualanoFragment;

import com.hannesdorfmann.mosby.mvp.MvpView;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_TvLoginFragment<ViewType extends MvpView> extends BaseQualanoFragment<ViewType> implements GeneratedComponentManagerHolder {
  public ContextWrapper componentContext;

  public boolean hasBaseContext;

  /**
   * Runs its body only once. The wrapper and the flag both come from the base context seen at that
   * moment, and neither is refreshed later.
   */
  private void ensureComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasBaseContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // hasBaseContext defaults to false, so getContext returns null before the first attach. If the
    // flag read later is true, the stored wrapper is returned even after the base context goes
    // away.
    if (super.getContext() == null && !hasBaseContext) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  public final FragmentComponentManager componentManager() {
    // Double-checked locking on the volatile field ensures a single manager even if two threads
    // ask at once.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater, so views inflated from it get a context tied to this fragment instead
    // of the plain host context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  public void inject() {
    // The flag is set before the call, so a repeat from the other onAttach overload injects
    // nothing. A runtime class other than TvLoginFragment makes the cast throw.
    if (!injected) {
      injected = true;
      ((TvLoginFragmentInjector) generatedComponent()).inject((TvLoginFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  // The fragment must not be attached again to a different activity.
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Passes on the first attach, when componentContext is still null. A reattach to a different
    // activity than the one in the wrapper fails with the message below.
    dagger.hilt.internal.Preconditions.checkState(
        componentContext == null
            || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not "
            + "be retained.");
    ensureComponentContext();
    inject();
  }
}
