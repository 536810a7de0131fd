/*
 * Builds RetrofitChannelRepository objects for Dagger from one BaseRetrofitFactory behind a
 * Provider; get() resolves it on each call and passes it to newInstance().
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.channel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory;

public final class RetrofitChannelRepository_Factory implements Factory<RetrofitChannelRepository> {
  private final Provider<BaseRetrofitFactory> retrofitFactoryProvider;

  /**
   * The provider is stored without a null check, so a null provider fails only when get() calls
   * it.
   */
  public RetrofitChannelRepository_Factory(Provider<BaseRetrofitFactory> retrofitFactoryProvider) {
    this.retrofitFactoryProvider = retrofitFactoryProvider;
  }

  public static RetrofitChannelRepository_Factory create(
      Provider<BaseRetrofitFactory> retrofitFactoryProvider) {
    return new RetrofitChannelRepository_Factory(retrofitFactoryProvider);
  }

  public static RetrofitChannelRepository newInstance(BaseRetrofitFactory retrofitFactory) {
    return new RetrofitChannelRepository(retrofitFactory);
  }

  @Override
  public RetrofitChannelRepository get() {
    // Returns a new repository on every call.
    return newInstance(retrofitFactoryProvider.get());
  }
}
