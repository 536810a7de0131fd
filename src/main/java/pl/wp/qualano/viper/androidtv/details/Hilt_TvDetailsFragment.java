/*
 * Base fragment that connects TvDetailsFragment to Hilt injection. On attach it builds a context
 * wrapper once. inject then fetches the component from a lazily created FragmentComponentManager
 * and hands the concrete fragment to TvDetailsFragmentInjector. getContext and the layout inflater
 * both give out wrapped contexts tied to this fragment, and the view model factory is swapped for
 * the Hilt fragment factory.
 */
package pl.wp.qualano.viper.androidtv.details;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import tvdetails.TvDetailsFragmentInjector;

import pl.wp.qualano.viper._base.BaseTVDetailsFragment;

import com.hannesdorfmann.mosby.mvp.MvpView;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_TvDetailsFragment<V extends MvpView> extends BaseTVDetailsFragment<V> implements GeneratedComponentManagerHolder {
  public ContextWrapper componentContext;

  public boolean hasBaseContext;

  /**
   * Only the first call builds the wrapper. hasBaseContext records the library flag read from that
   * same base context, and getContext consults it later.
   */
  private void ensureComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasBaseContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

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

  @Override
  public Context getContext() {
    // Before the first attach, hasBaseContext is still false, so a null base context returns null.
    // Once the flag is true, a detached fragment still returns the wrapper built earlier.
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
    // Both onAttach overloads reach this. The flag turns the repeat call into a no-op.
    if (!injected) {
      injected = true;
      ((TvDetailsFragmentInjector) generatedComponent()).injectTvDetailsFragment((TvDetailsFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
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
    // Views inflated through the clone get a context wrapped around this inflater and tied to this
    // fragment, rather than the bare host context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  // The fragment must not be attached again to a different activity.
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // On the first attach the check passes, because componentContext is still null. A later attach
    // to a different activity fails here with the message below.
    dagger.hilt.internal.Preconditions.checkState(
        componentContext == null
            || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not "
            + "be retained.");
    ensureComponentContext();
    inject();
  }
}
