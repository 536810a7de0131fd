package pl.wp.qualano.superapp;

import android.content.ComponentName;
import android.content.Context;

import dagger.internal.Factory;

import androidx.media3.session.sf_2;

public final class SuperAppMediaSession_Factory implements Factory<sf_2> {
  /**
   * Session is built from the given service component and context by the module.
   */
  public static sf_2 provideMediaSession(SuperAppModule instance, ComponentName radioService,
      Context context) {
    return aj.f_2.d(instance.provideMediaSession(radioService, context));
  }
}
