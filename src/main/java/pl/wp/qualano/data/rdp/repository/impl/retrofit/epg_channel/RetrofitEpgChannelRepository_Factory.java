/*
 * Builds a RetrofitEpgChannelRepository for the Dagger graph and pulls its one BaseRetrofitFactory
 * dependency from a Provider each time get() runs. create() wraps the provider, and newInstance()
 * does the construction, which can also be called directly with a factory already in hand.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.epg_channel;

import dagger.internal.Factory;
import javax.inject.Provider;

import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory;

public final class RetrofitEpgChannelRepository_Factory implements Factory<RetrofitEpgChannelRepository> {
  private final Provider<BaseRetrofitFactory> retrofitFactoryProvider;

  public RetrofitEpgChannelRepository_Factory(
      Provider<BaseRetrofitFactory> retrofitFactoryProvider) {
    this.retrofitFactoryProvider = retrofitFactoryProvider;
  }

  public static RetrofitEpgChannelRepository_Factory create(
      Provider<BaseRetrofitFactory> retrofitFactoryProvider) {
    return new RetrofitEpgChannelRepository_Factory(retrofitFactoryProvider);
  }

  public static RetrofitEpgChannelRepository newInstance(BaseRetrofitFactory retrofitFactory) {
    return new RetrofitEpgChannelRepository(retrofitFactory);
  }

  @Override
  public RetrofitEpgChannelRepository get() {
    // Each call does a fresh provider lookup and builds a fresh repository, because nothing is
    // cached here.
    return newInstance(retrofitFactoryProvider.get());
  }
}
