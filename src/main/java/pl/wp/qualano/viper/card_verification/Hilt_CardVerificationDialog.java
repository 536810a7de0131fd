package pl.wp.qualano.viper.card_verification;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import cardverification.CardVerificationDialogInjector;

import si.a_2;

import wi.g_2;

import zi.b_2;
import zi.c_2;
import zi.d_2;

public abstract class Hilt_CardVerificationDialog<ViewType extends ub.c_2> extends
    pl.wp.qualano.viper._base.dialog.ViperGenericDialogFragment<ViewType> implements b_2 {

  public ContextWrapper contextWrapper;

  public boolean contextReady;

  public volatile g_2 componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  private void ensureContextWrapper() {
    // Built once and reused, so every later attach sees the first wrapper.
    if (contextWrapper == null) {
      contextWrapper = g_2.b(super.getContext(), this);
      contextReady = a_2.a(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Null is returned only before a wrapper was ever marked ready. Once contextReady is true, the
    // cached wrapper is returned even after super.getContext() goes null.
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
    // The field is volatile so the unlocked read is safe, and the locked recheck prevents a
    // duplicate manager.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public g_2 createComponentManager() {
    return new g_2(this);
  }

  public void inject() {
    if (!injected) {
      // The flag is set before the injector call, so running both onAttach overloads injects only
      // once.
      injected = true;
      ((CardVerificationDialogInjector) v6()).injectCardVerificationDialog((CardVerificationDialog) d_2.a(this));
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
    // This passes on first attach, when no wrapper exists yet, or when reattaching to the same
    // activity. It runs before ensureContextWrapper, which would otherwise silently keep a wrapper
    // around the old activity.
    c_2.d(contextWrapper == null || g_2.d(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning makes inflated views receive the wrapped context rather than the host's own.
    return inflater.cloneInContext(g_2.c(inflater, this));
  }

  @Override
  public final Object v6() {
    return getComponentManager().v6();
  }
}
