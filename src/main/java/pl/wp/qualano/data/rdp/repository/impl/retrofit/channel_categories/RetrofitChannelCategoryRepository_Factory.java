/*
 * Builds RetrofitChannelCategoryRepository objects for Dagger from a single BaseRetrofitFactory
 * reached through a Provider. create() and the constructor only store that provider, and get()
 * resolves it and forwards it to newInstance().
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_categories;

import dagger.internal.Factory;
import dagger.internal.Provider;

import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory;

public final class RetrofitChannelCategoryRepository_Factory implements Factory<RetrofitChannelCategoryRepository> {
  private final Provider<BaseRetrofitFactory> retrofitFactoryProvider;

  public RetrofitChannelCategoryRepository_Factory(
      Provider<BaseRetrofitFactory> retrofitFactoryProvider) {
    this.retrofitFactoryProvider = retrofitFactoryProvider;
  }

  public static RetrofitChannelCategoryRepository_Factory create(
      Provider<BaseRetrofitFactory> retrofitFactoryProvider) {
    return new RetrofitChannelCategoryRepository_Factory(retrofitFactoryProvider);
  }

  /**
   * Usable without the factory when a BaseRetrofitFactory is already held.
   */
  public static RetrofitChannelCategoryRepository newInstance(BaseRetrofitFactory retrofitFactory) {
    return new RetrofitChannelCategoryRepository(retrofitFactory);
  }

  @Override
  public RetrofitChannelCategoryRepository get() {
    // A new repository is made on every call, and this class keeps no reference to it.
    return newInstance(retrofitFactoryProvider.get());
  }
}
