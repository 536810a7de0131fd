/*
 * A Fragment base that Hilt can inject into. On attach it wraps the host context in a
 * component-aware wrapper, then fills its fields once through a ChannelsFilterFragmentInjector
 * taken from a lazily built FragmentComponentManager. getContext and onGetLayoutInflater hand out
 * wrapped contexts, so the subclass and its views see this fragment's component. The wrapper, the
 * injected flag and the manager are shared state, and both onAttach overloads create the wrapper
 * before they inject.
 */
package pl.wp.qualano.viper.favorite_channel_filter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import channelsfilterinjection.ChannelsFilterFragmentInjector;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ChannelsFilterFragment extends Fragment
    implements GeneratedComponentManagerHolder {
  public ContextWrapper componentContext;

  /**
   * Set together with the wrapper; when true, getContext keeps returning the wrapper after the
   * fragment has lost its host context.
   */
  public boolean keepContextWrapper;

  public volatile FragmentComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public Hilt_ChannelsFilterFragment() {
    super();
  }

  public Hilt_ChannelsFilterFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  /**
   * Builds the wrapper only on the first call, so repeated attaches and getContext calls all reuse
   * one wrapper, which is built from the current host context.
   */
  private void initInjectedContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      keepContextWrapper = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // A wrapper left from an earlier attach must belong to this same activity; attaching to a
    // different activity fails here with the message below.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    initInjectedContext();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    // Both overloads run initInjectedContext and inject, which are guarded by the null check and
    // the injected flag, so a second pass through either one does nothing.
    super.onAttach(context);
    initInjectedContext();
    inject();
  }

  @Override
  public Context getContext() {
    // When the fragment is detached, this returns null as the plain Fragment would, unless
    // keepContextWrapper asks for the old wrapper.
    if (super.getContext() == null && !keepContextWrapper) {
      return null;
    }
    initInjectedContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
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

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Double-checked locking: the volatile read skips the lock once the manager exists, and the
   * second check under componentLock stops two threads from each creating one.
   */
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

  public void inject() {
    // The flag is set before the injector runs, so a repeat call or a re-entrant call is a no-op;
    // the cast below needs this object to be a ChannelsFilterFragment.
    if (!injected) {
      injected = true;
      ChannelsFilterFragmentInjector fragmentComponent = ((ChannelsFilterFragmentInjector) generatedComponent());
      ChannelsFilterFragment fragment = (ChannelsFilterFragment) UnsafeCasts.unsafeCast(this);
      fragmentComponent.injectChannelsFilterFragment(fragment);
    }
  }
}
