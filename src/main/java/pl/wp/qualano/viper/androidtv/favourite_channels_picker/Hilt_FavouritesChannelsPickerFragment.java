/*
 * Base fragment that wires FavouritesChannelsPickerFragment into Hilt injection. Each onAttach
 * overload first ensures a fragment-bound context wrapper exists, then calls inject. inject takes
 * the component from a FragmentComponentManager created on first use and passes the concrete
 * fragment to FavouritesChannelsPickerFragmentInjector. getContext returns the wrapper instead of
 * the raw context, inflaters are cloned into a wrapped context, and view models come from the Hilt
 * fragment factory.
 */
package pl.wp.qualano.viper.androidtv.favourite_channels_picker;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import velmetec.FavouritesChannelsPickerFragmentInjector;

import pl.wp.qualano.viper._base.BaseGuidedStepFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_FavouritesChannelsPickerFragment<V extends com.hannesdorfmann.mosby.mvp.MvpView> extends BaseGuidedStepFragment<V> implements GeneratedComponentManagerHolder {
  public ContextWrapper componentContext;

  public boolean hasBaseContext;

  /**
   * The volatile field plus a second check under componentLock means concurrent first callers
   * still end up sharing a single manager.
   */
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

  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Unlike its private counterparts, this is public and final, so outside code may also trigger
   * it. Only the first call builds the wrapper and reads the flag into hasBaseContext.
   */
  public final void ensureComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasBaseContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Returns null only while the base context is missing and hasBaseContext is false, for example
    // before the first attach. Otherwise the wrapper is returned, built on demand if needed.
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

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  public void inject() {
    // Setting the flag before injecting makes the second onAttach path return without injecting
    // twice. The explicit cast throws if the runtime class is not
    // FavouritesChannelsPickerFragment.
    if (!injected) {
      injected = true;
      ((FavouritesChannelsPickerFragmentInjector) generatedComponent()).injectFavouritesChannelsPickerFragment((FavouritesChannelsPickerFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater handed back is a clone whose context wraps the original inflater and is tied to
    // this fragment.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  // The fragment must not be attached again to a different activity.
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // componentContext being null means this is the first attach. Otherwise the wrapper's activity
    // must be the same instance, or the state check fails with the message below.
    dagger.hilt.internal.Preconditions.checkState(
        componentContext == null
            || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not "
            + "be retained.");
    ensureComponentContext();
    inject();
  }
}
