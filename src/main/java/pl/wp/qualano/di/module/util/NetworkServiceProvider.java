/*
 * Supplies SendHeartbeat by calling NetworkRetrofitModule.provideHeartbeatSender with the given
 * OkHttpClient; checkNotNullFromProvides rejects null.
 */
package pl.wp.qualano.di.module.util;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import dagger.internal.Factory;

import okhttp3.OkHttpClient;

import app.streamtoken.SendHeartbeat;

public final class NetworkServiceProvider implements Factory<SendHeartbeat> {
  public static SendHeartbeat provideNetworkService(NetworkRetrofitModule instance,
      OkHttpClient okHttpClient) {
    return checkNotNullFromProvides(instance.provideHeartbeatSender(okHttpClient));
  }
}
