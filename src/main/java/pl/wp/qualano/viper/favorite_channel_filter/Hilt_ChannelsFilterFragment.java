package pl.wp.qualano.viper.favorite_channel_filter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import channelsfilterinjection.ChannelsFilterFragmentInjector;

import si.a_2;

import wi.g_2;

import zi.b_2;
import zi.c_2;
import zi.d_2;

/**
 * Base class that gives this fragment a wrapped context and injects it via the channels filter
 * injector on attach.
 */
public abstract class Hilt_ChannelsFilterFragment extends Fragment
    implements b_2 {
  public ContextWrapper componentContext;

  public boolean keepContextWrapper;

  public volatile g_2 componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public Hilt_ChannelsFilterFragment() {
    super();
  }

  public Hilt_ChannelsFilterFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void initInjectedContext() {
    if (componentContext == null) {
      // The wrapper is built only once; later calls keep the first wrapper so injected objects and
      // getContext agree.
      componentContext = g_2.b(super.getContext(), this);
      keepContextWrapper = a_2.a(super.getContext());
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // A second attach is allowed only when it wraps the same Activity; a retained fragment
    // reattached elsewhere fails here instead of keeping a stale context.
    c_2.d(wrappedContext == null || g_2.d(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    initInjectedContext();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initInjectedContext();
    inject();
  }

  @Override
  public Context getContext() {
    // Null while detached unless the check on the base context said the wrapper may be kept, so
    // callers see the same detached state as a plain Fragment.
    if (super.getContext() == null && !keepContextWrapper) {
      return null;
    }
    initInjectedContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return vi.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned around the component-aware context so views inflated for this
    // fragment can resolve injected dependencies.
    return localInflater.cloneInContext(g_2.c(localInflater, this));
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

  public g_2 createComponentManager() {
    return new g_2(this);
  }

  public final g_2 getComponentManager() {
    // Double-checked locking: the volatile field makes the unlocked read see a fully built
    // manager, and the lock keeps two threads from creating two.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public void inject() {
    // Both onAttach overloads may run on one attach, so the flag ensures the fragment is injected
    // only once.
    if (!injected) {
      injected = true;
      ChannelsFilterFragmentInjector fragmentComponent = ((ChannelsFilterFragmentInjector) v6());
      ChannelsFilterFragment fragment = (ChannelsFilterFragment) d_2.a(this);
      fragmentComponent.injectChannelsFilterFragment(fragment);
    }
  }
}
