/*
 * Supplies BaseRetrofitFactory objects to Dagger by wrapping a Retrofit provider. create() only
 * stores the provider, and each get() pulls a Retrofit from it at that moment and passes it to
 * newInstance().
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit._util;

import dagger.internal.Factory;
import javax.inject.Provider;

import retrofit2.Retrofit;

public final class BaseRetrofitFactory_Factory implements Factory<BaseRetrofitFactory> {
  private final Provider<Retrofit> retrofitProvider;

  public BaseRetrofitFactory_Factory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BaseRetrofitFactory get() {
    // Nothing is cached here, so every call builds a new BaseRetrofitFactory.
    return newInstance(retrofitProvider.get());
  }

  public static BaseRetrofitFactory_Factory create(Provider<Retrofit> retrofitProvider) {
    return new BaseRetrofitFactory_Factory(retrofitProvider);
  }

  public static BaseRetrofitFactory newInstance(Retrofit retrofit) {
    return new BaseRetrofitFactory(retrofit);
  }
}
