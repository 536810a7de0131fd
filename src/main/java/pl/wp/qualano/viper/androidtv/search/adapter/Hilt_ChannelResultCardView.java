/*
 * componentManager is created on first use, generatedComponent asks it for the component, and
 * inject() casts that to the card's entry point.
 */
package pl.wp.qualano.viper.androidtv.search.adapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.leanback.widget.BaseCardView;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Hilt's base for the TV search's channel card (generated code): the card is injected once, from
 * its activity's view component, when it is created.
 */
public abstract class Hilt_ChannelResultCardView extends BaseCardView implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;

  private boolean injected;

  Hilt_ChannelResultCardView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Injecting in the constructor sets the fields before a subclass constructor body runs.
    inject();
  }

  @Override
  public final ViewComponentManager componentManager() {
    if (componentManager == null) {
      componentManager = new ViewComponentManager(this, false);
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected void inject() {
    // The flag keeps a second inject() call from injecting again.
    if (!injected) {
      injected = true;
      ((ChannelResultCardView_GeneratedInjector) generatedComponent()).injectChannelResultCardView((ChannelResultCardView) this);
    }
  }
}
