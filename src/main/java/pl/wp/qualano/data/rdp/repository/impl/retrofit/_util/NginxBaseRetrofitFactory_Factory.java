/*
 * Supplies NginxBaseRetrofitFactory objects to Dagger from a Retrofit provider, in the same way as
 * BaseRetrofitFactory_Factory. Which Retrofit each object receives depends only on the provider
 * passed to create(), because this class does no selection of its own.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit._util;

import dagger.internal.Factory;
import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NginxBaseRetrofitFactory_Factory implements Factory<NginxBaseRetrofitFactory> {
  private final Provider<Retrofit> retrofitProvider;

  public NginxBaseRetrofitFactory_Factory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public NginxBaseRetrofitFactory get() {
    // The Retrofit is resolved on every call and is not cached.
    return newInstance(retrofitProvider.get());
  }

  public static NginxBaseRetrofitFactory_Factory create(Provider<Retrofit> retrofitProvider) {
    return new NginxBaseRetrofitFactory_Factory(retrofitProvider);
  }

  public static NginxBaseRetrofitFactory newInstance(Retrofit retrofit) {
    return new NginxBaseRetrofitFactory(retrofit);
  }
}
