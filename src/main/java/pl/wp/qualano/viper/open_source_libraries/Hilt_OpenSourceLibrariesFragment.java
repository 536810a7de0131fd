package pl.wp.qualano.viper.open_source_libraries;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import opensourcelibrariesinjection.OpenSourceLibrariesFragmentInjector;

import pl.wp.qualano.viper._base.BaseQualanoFragment;

import si.a_2;

import ub.c_2;

import wi.g_2;

import zi.b_2;
import zi.d_2;

/**
 * Base fragment that wraps its context and injects OpenSourceLibrariesFragment on attach.
 */
public abstract class Hilt_OpenSourceLibrariesFragment<ViewType extends c_2> extends BaseQualanoFragment<ViewType>
    implements b_2 {
  public ContextWrapper componentContext;

  public boolean keepContextWrapper;

  public volatile g_2 componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // Attaching again is allowed only to the same Activity; a retained fragment moved to another
    // one fails here.
    zi.c_2.d(wrappedContext == null || g_2.d(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    initInjectedContext();
    inject();
  }

  private void initInjectedContext() {
    // Built on first use only, so getContext and injection always share one wrapper.
    if (componentContext == null) {
      componentContext = g_2.b(super.getContext(), this);
      keepContextWrapper = a_2.a(super.getContext());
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
    return localInflater.cloneInContext(g_2.c(localInflater, this));
  }

  public g_2 createComponentManager() {
    return new g_2(this);
  }

  public final g_2 getComponentManager() {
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
  public final Object v6() {
    return getComponentManager().v6();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return vi.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    // Both attach overloads may call this, so the flag limits injection to one time.
    if (!injected) {
      injected = true;
      OpenSourceLibrariesFragmentInjector openSourceLibrariesFragmentComponent = ((OpenSourceLibrariesFragmentInjector) v6());
      OpenSourceLibrariesFragment openSourceLibrariesFragment = (OpenSourceLibrariesFragment) d_2.a(this);
      openSourceLibrariesFragmentComponent.injectOpenSourceLibrariesFragment(openSourceLibrariesFragment);
    }
  }
}
