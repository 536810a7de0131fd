/*
 * Supplies FirebaseRemoteConfig from the static RemoteConfigModule companion and needs no module
 * instance or inputs. A null result throws.
 */
package pl.wp.qualano.di.module.util;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Factory;

public final class RemoteConfigProvider implements Factory<FirebaseRemoteConfig> {
  public static FirebaseRemoteConfig provideRemoteConfig() {
    return checkNotNullFromProvides(RemoteConfigModule.Companion.provideRemoteConfig());
  }
}
