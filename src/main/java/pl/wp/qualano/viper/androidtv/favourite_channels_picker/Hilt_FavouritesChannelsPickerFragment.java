package pl.wp.qualano.viper.androidtv.favourite_channels_picker;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import velmetec.FavouritesChannelsPickerFragmentInjector;

import pl.wp.qualano.viper._base.BaseGuidedStepFragment;

import ub.c_2;

import wi.g_2;

import zi.b_2;

/**
 * The wrapped context is created once and reused. Injection happens at most once, on whichever
 * onAttach overload runs first.
 */
public abstract class Hilt_FavouritesChannelsPickerFragment<V extends c_2> extends BaseGuidedStepFragment<V> implements b_2 {
  public ContextWrapper componentContext;

  public boolean hasBaseContext;

  public final g_2 getComponentManager() {
    // This is a double-checked build on a volatile field, so only one manager is ever created.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public volatile g_2 componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  @Override
  public final Object v6() {
    return getComponentManager().v6();
  }

  /**
   * Unlike the other fragments, this method is public, so outside callers can build the wrapper
   * early. It still builds it only once.
   */
  public final void ensureComponentContext() {
    if (componentContext == null) {
      // The base-context flag is captured here, at the same moment, for later null checks in
      // getContext.
      componentContext = g_2.b(super.getContext(), this);
      hasBaseContext = si.a_2.a(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // A fragment with no host and no recorded base context returns null.
    if (super.getContext() == null && !hasBaseContext) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return vi.a_2.b(
        this, super.getDefaultViewModelProviderFactory());
  }

  public g_2 createComponentManager() {
    return new g_2(this);
  }

  public void inject() {
    if (!injected) {
      // The flag stops the second onAttach overload from injecting again.
      injected = true;
      ((FavouritesChannelsPickerFragmentInjector) v6()).injectFavouritesChannelsPickerFragment((FavouritesChannelsPickerFragment) zi.d_2.a(this));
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
    // Views are inflated with a context supplied by the manager, not the fragment's raw one.
    return inflater.cloneInContext(g_2.c(inflater, this));
  }

  // The fragment must not be attached again to a different activity.
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // This passes only on first attach or when reattached to the same activity. A different
    // activity fails with the message.
    zi.c_2.d(
        componentContext == null
            || g_2.d(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not "
            + "be retained.");
    ensureComponentContext();
    inject();
  }
}
