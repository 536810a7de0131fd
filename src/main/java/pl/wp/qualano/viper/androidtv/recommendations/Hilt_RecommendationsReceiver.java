/*
 * Injects the receiver's fields the first time a broadcast arrives, using the component found from
 * the context passed to onReceive.
 */
package pl.wp.qualano.viper.androidtv.recommendations;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import app.recommendations.RecommendationsReceiverInjector;

/** Wrapper class to inject the object's fields. */
public abstract class Hilt_RecommendationsReceiver extends BroadcastReceiver {
  /**
   * Volatile and set only after injection finishes, so a thread that was waiting on the lock sees
   * true and skips a second injection.
   */
  public volatile boolean injected = false;

  public final Object componentLock =  new Object();

  public void inject(Context context) {
    if (!injected) {
      synchronized (componentLock) {
        if (!injected) {
          ((RecommendationsReceiverInjector) BroadcastReceiverComponentManager.generatedComponent(context)).injectReceiver(UnsafeCasts.unsafeCast(this));
          injected = true;
        }
      }
    }
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    inject(context);
  }
}
