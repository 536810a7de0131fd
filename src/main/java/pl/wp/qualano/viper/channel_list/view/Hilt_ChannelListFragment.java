package pl.wp.qualano.viper.channel_list.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import channellist.ChannelListFragmentInjector;

import si.a_2;

import wi.g_2;

import zi.b_2;
import zi.c_2;
import zi.d_2;

public abstract class Hilt_ChannelListFragment<ViewType extends ub.c_2> extends
    pl.wp.qualano.viper._base.BaseQualanoFragment<ViewType> implements b_2 {

  public ContextWrapper contextWrapper;

  public boolean contextReady;

  public volatile g_2 componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  private void ensureContextWrapper() {
    // Created once and reused across later attaches.
    if (contextWrapper == null) {
      contextWrapper = g_2.b(super.getContext(), this);
      contextReady = a_2.a(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Null is returned only if no wrapper was ever readied. After contextReady is true, the cached
    // wrapper is returned even when super.getContext() is null.
    if (super.getContext() == null && !contextReady) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }


  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return vi.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  // Lazily creates the component manager using double-checked locking.
  public final g_2 getComponentManager() {
    // volatile lets the unlocked read be trusted, and the second check under the lock prevents
    // duplicate creation.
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
    // Cloning hands inflated views the wrapped context, not the host's.
    return inflater.cloneInContext(g_2.c(inflater, this));
  }

  public g_2 createComponentManager() {
    return new g_2(this);
  }

  public void inject() {
    // The flag is set before the injector runs, so both onAttach overloads inject only once.
    if (!injected) {
      injected = true;
      ((ChannelListFragmentInjector) v6()).injectChannelListFragment((ChannelListFragment) d_2.a(this));
    }
  }

  @Override
  public final Object v6() {
    return getComponentManager().v6();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // This passes on first attach (no wrapper yet) or on reattach to the same activity. It runs
    // before ensureContextWrapper, which would otherwise keep the old wrapper.
    c_2.d(contextWrapper == null || g_2.d(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    inject();
  }
}
