/*
 * Performs dependency injection for the channel list fragment and provides contexts bound to its
 * Hilt component. Either onAttach overload ensures a ContextWrapper exists and then calls inject.
 * inject retrieves the fragment component via componentManager and passes the concrete subclass to
 * its injector once. getContext returns the wrapper, onGetLayoutInflater clones the inflater onto
 * a wrapped context, and getDefaultViewModelProviderFactory lets Hilt supply view models.
 */
package pl.wp.qualano.viper.channel_list.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import channellist.ChannelListFragmentInjector;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ChannelListFragment<ViewType extends com.hannesdorfmann.mosby.mvp.MvpView> extends
    pl.wp.qualano.viper._base.BaseQualanoFragment<ViewType> implements GeneratedComponentManagerHolder {

  /**
   * Made from super.getContext() during the first attach and reused; the Activity overload of
   * onAttach checks the host against it.
   */
  public ContextWrapper contextWrapper;

  /**
   * The library flag captured with the wrapper; it decides whether getContext may return the
   * wrapper once the base context is null.
   */
  public boolean contextReady;

  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Fragment.onAttach(Context) also calls onAttach(Activity), so inject is reached twice per
   * attach; this flag keeps only the first.
   */
  public boolean injected = false;

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Reached only while the wrapper is null, so the host context seen on the first attach is
      // the one kept.
      contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !contextReady) {
      // If the base context is null and contextReady is false, null is returned in place of the
      // retained wrapper.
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

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone wraps the inflater itself so views inflated for this fragment see its component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  public void inject() {
    if (!injected) {
      injected = true;
      ((ChannelListFragmentInjector) generatedComponent()).injectChannelListFragment((ChannelListFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    // The first call creates the manager through componentManager; inject casts the result to
    // ChannelListFragmentInjector.
    return componentManager().generatedComponent();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // A first attach always passes; a later attach to a different activity than the wrapper's
    // throws IllegalStateException.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    inject();
  }
}
