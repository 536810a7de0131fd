package pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages;

import dagger.internal.Factory;
import javax.inject.Provider;

import pl.wp.qualano.data.entity.ChannelPackage;
import pl.wp.qualano.data.rdp.repository.base.BaseMapper;
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory;
import pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages.model.ChannelPackageModel;

/**
 * Builds a new RetrofitEldaLiaRepository on every get() call. Any caching or scoping has
 * to happen in whatever wraps this factory. It holds the providers, not the values, so the
 * dependencies are only resolved when get() runs.
 */
public final class RetrofitEldaLiaRepository_Factory implements Factory<RetrofitEldaLiaRepository> {
  private final Provider<BaseRetrofitFactory> retrofitFactoryProvider;
  private final Provider<BaseMapper<ChannelPackageModel, ChannelPackage>> mapperProvider;

  public RetrofitEldaLiaRepository_Factory(Provider<BaseRetrofitFactory> retrofitFactoryProvider, Provider<BaseMapper<ChannelPackageModel, ChannelPackage>> mapperProvider) {
    this.retrofitFactoryProvider = retrofitFactoryProvider;
    this.mapperProvider = mapperProvider;
  }

  /**
   * Only wraps the two providers. Nothing is resolved here, so a provider that fails will throw
   * later, from get(), not from this call.
   */
  public static RetrofitEldaLiaRepository_Factory create(Provider<BaseRetrofitFactory> retrofitFactoryProvider, Provider<BaseMapper<ChannelPackageModel, ChannelPackage>> mapperProvider) {
    return new RetrofitEldaLiaRepository_Factory(retrofitFactoryProvider, mapperProvider);
  }

  /**
   * Lets callers that already hold the dependencies build the repository directly, skipping the
   * providers.
   */
  public static RetrofitEldaLiaRepository newInstance(BaseRetrofitFactory retrofitFactory, BaseMapper<ChannelPackageModel, ChannelPackage> mapper) {
    return new RetrofitEldaLiaRepository(retrofitFactory, mapper);
  }

  @Override
  public RetrofitEldaLiaRepository get() {
    // Calls each provider once per get(). Whether the same retrofit factory or mapper comes back
    // each time depends on the providers passed in.
    return newInstance(retrofitFactoryProvider.get(), mapperProvider.get());
  }
}
