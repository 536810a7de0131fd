package pl.wp.qualano.languagepreferences.internal.ui.sidebar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base fragment that wraps its context and injects SideBarPreferencesFragment on attach.
 */
public abstract class Hilt_SideBarPreferencesFragment extends Fragment
    implements GeneratedComponentManagerHolder {
  public ContextWrapper componentContext;

  public boolean keepContextWrapper;

  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // Attaching again is allowed only to the same Activity; a retained fragment moved to another
    // one fails here.
    dagger.hilt.internal.Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    initInjectedContext();
    inject();
  }

  private void initInjectedContext() {
    // Built on first use only, so getContext and injection always share one wrapper.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      keepContextWrapper = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initInjectedContext();
    inject();
  }

  @Override
  public Context getContext() {
    // Returns null when detached unless the wrapper may be kept past detachment.
    if (super.getContext() == null && !keepContextWrapper) {
      return null;
    }
    initInjectedContext();
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    // The cloned inflater carries the component context so inflated views can be injected.
    return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
  }

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  public final FragmentComponentManager componentManager() {
    // Double-checked locking over the volatile field yields a single manager instance.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Returns the generated component used by this Hilt Fragment.
   *  
   * <p>Hilt Fragments use this method internally to retrieve the component used to inject them.
  */
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    // Both attach overloads may call this, so the flag limits injection to one time.
    if (!injected) {
      injected = true;
      ((SideBarPreferencesFragment_GeneratedInjector) generatedComponent()).injectSideBarPreferencesFragment(UnsafeCasts.<SideBarPreferencesFragment>unsafeCast(this));
    }
  }
}
