/*
 * Base fragment that builds a Hilt component for a ChatScreenFragment and injects it once, on
 * first attach. Attaching wraps the host context in a component-aware ContextWrapper. getContext
 * returns that wrapper, and the layout inflater is cloned with one, so views and lookups resolve
 * through this fragment's component. The component manager is created lazily under componentLock
 * and reused by generatedComponent and inject.
 */
package pl.wp.qualano.viper.chat.screen;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ChatScreenFragment extends Fragment implements GeneratedComponentManager {
  public ContextWrapper componentContext;

  /**
   * Set when the wrapper is first built. When true, getContext keeps returning the wrapper even
   * after super.getContext() has become null.
   */
  public boolean contextAvailable;

  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  /**
   * Hands the layout resource to Fragment, which inflates it as this fragment's view.
   */
  public Hilt_ChatScreenFragment(int resId) {
    super(resId);
  }

  public Hilt_ChatScreenFragment() {
  }

  private void initContext() {
    // componentContext is never cleared, so only the first attach builds a wrapper and later
    // attaches reuse it.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), /*base=*/this);
      contextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Gets the Hilt ComponentManager.
   */
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        // Checked again inside the lock so two racing first callers still create only one manager.
        // The volatile field makes that manager visible to other threads.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the ComponentManager.
   */
  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }


  @Override
  public Context getContext() {
    // contextAvailable stays false until initContext runs, so before the first attach this returns
    // null, as a plain fragment would.
    if (super.getContext() == null && !contextAvailable) {
      return null;
    }

    initContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(
        this,
        super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // super.onAttach runs first so super.getContext() is non-null when the wrapper is built, and
    // the wrapper exists before injection asks for the component.
    initContext();
    inject();
  }

  @Override
  public void onAttach(Activity context) {
    super.onAttach(context);
    ContextWrapper baseContext = componentContext;
    // If the context wrapper has already been set, it must wrap this activity.
    Preconditions.checkState(
        baseContext == null || FragmentComponentManager.findActivity(baseContext) == context,
        "onAttach called multiple times with different Context! Hilt Fragments should not be "
            + "retained.");
    initContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public void inject() {
    if (!injected) {
      // The flag is set before the injector call, so if both onAttach overloads run, injection
      // still happens only once.
      injected = true;
      ((ChatScreenInjector) generatedComponent()).injectChatScreenFragment(
          UnsafeCasts.<ChatScreenFragment>unsafeCast(this));
    }
  }
}
