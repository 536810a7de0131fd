/*
 * Performs dependency injection for the card verification dialog and hands it Hilt-aware contexts.
 * Both onAttach overloads first build a ContextWrapper around the host context and then call
 * inject. inject asks componentManager for the fragment component and passes the concrete subclass
 * to its injector only once. getContext and onGetLayoutInflater return wrapped contexts so lookups
 * through them reach this fragment's component, and getDefaultViewModelProviderFactory routes
 * view-model creation through Hilt.
 */
package pl.wp.qualano.viper.card_verification;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import cardverification.CardVerificationDialogInjector;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CardVerificationDialog<ViewType extends com.hannesdorfmann.mosby.mvp.MvpView> extends
    pl.wp.qualano.viper._base.dialog.ViperGenericDialogFragment<ViewType> implements GeneratedComponentManagerHolder {

  /**
   * Built from super.getContext() on the first attach and then kept; the Activity overload of
   * onAttach checks new hosts against it.
   */
  public ContextWrapper contextWrapper;

  /**
   * Holds the library flag read when the wrapper was built; getContext uses it to decide what to
   * return when the base context is null.
   */
  public boolean contextReady;

  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Fragment.onAttach(Context) also calls the Activity overload, so both paths reach inject; this
   * flag makes only the first one inject.
   */
  public boolean injected = false;

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // With no base context, for example before attach or after detach, null is returned unless
    // contextReady allows the cached wrapper through.
    if (super.getContext() == null && !contextReady) {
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
      ((CardVerificationDialogInjector) generatedComponent()).injectCardVerificationDialog((CardVerificationDialog) UnsafeCasts.unsafeCast(this));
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
    // A wrapper built for one activity combined with an attach to a different activity fails here
    // with IllegalStateException, not with a silently mismatched component.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone wraps the inflater itself, so views inflated for this dialog resolve the fragment
    // component rather than only the activity one.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    // The first call creates the manager through componentManager; inject casts the result to
    // CardVerificationDialogInjector.
    return componentManager().generatedComponent();
  }
}
