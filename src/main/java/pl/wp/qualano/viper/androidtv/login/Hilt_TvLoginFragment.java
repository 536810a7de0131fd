package pl.wp.qualano.viper.androidtv.login;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.tvlogin.TvLoginFragmentInjector;

import pl.wp.qualano.viper._base.BaseQualanoFragment;

import ub.c_2;

import wi.g_2;

import zi.b_2;

/**
 * The wrapped context is created lazily and kept. Injection is triggered from either onAttach
 * overload but runs once.
 */
public abstract class Hilt_TvLoginFragment<ViewType extends c_2> extends BaseQualanoFragment<ViewType> implements b_2 {
  public ContextWrapper componentContext;

  public boolean hasBaseContext;

  private void ensureComponentContext() {
    if (componentContext == null) {
      componentContext = g_2.b(super.getContext(), this);
      // The flag is stored so getContext can still decide on null after the host context goes
      // away.
      hasBaseContext = si.a_2.a(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // This returns null when there is neither a host context nor a recorded base context.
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

  public final g_2 getComponentManager() {
    // The second check under the lock stops racing threads from creating two managers.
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
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get a context derived by the manager from this inflater.
    return inflater.cloneInContext(g_2.c(inflater, this));
  }

  public g_2 createComponentManager() {
    return new g_2(this);
  }

  public void inject() {
    // Both onAttach paths reach this method. The flag limits injection to the first.
    if (!injected) {
      injected = true;
      ((TvLoginFragmentInjector) v6()).injectTvLoginFragment((TvLoginFragment) zi.d_2.a(this));
    }
  }

  @Override
  public final Object v6() {
    return getComponentManager().v6();
  }

  // The fragment must not be attached again to a different activity.
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // This fails if a wrapper already exists for a different activity, meaning the fragment was
    // reattached elsewhere.
    zi.c_2.d(
        componentContext == null
            || g_2.d(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not "
            + "be retained.");
    ensureComponentContext();
    inject();
  }
}
