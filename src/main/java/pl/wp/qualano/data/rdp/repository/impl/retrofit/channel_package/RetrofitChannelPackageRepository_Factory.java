/*
 * Builds RetrofitChannelPackageRepository objects for Dagger from a BaseRetrofitFactory and a
 * BaseMapper that turns ChannelPackageModel into ChannelPackage. Both arrive as providers through
 * create() or the constructor and are resolved only inside get(). get() passes them to
 * newInstance() in the order the repository constructor expects. The mapper is typed by its
 * interface, so any binding of that BaseMapper type is accepted.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_package;

import dagger.internal.Factory;
import dagger.internal.Provider;

import pl.wp.qualano.data.entity.ChannelPackage;
import pl.wp.qualano.data.rdp.repository.base.BaseMapper;
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory;
import pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages.model.ChannelPackageModel;

public final class RetrofitChannelPackageRepository_Factory implements Factory<RetrofitChannelPackageRepository> {
  private final Provider<BaseRetrofitFactory> retrofitFactoryProvider;

  private final Provider<BaseMapper<ChannelPackageModel, ChannelPackage>> mapperProvider;

  public RetrofitChannelPackageRepository_Factory(
      Provider<BaseRetrofitFactory> retrofitFactoryProvider,
      Provider<BaseMapper<ChannelPackageModel, ChannelPackage>> mapperProvider) {
    this.retrofitFactoryProvider = retrofitFactoryProvider;
    this.mapperProvider = mapperProvider;
  }

  public static RetrofitChannelPackageRepository_Factory create(
      Provider<BaseRetrofitFactory> retrofitFactoryProvider,
      Provider<BaseMapper<ChannelPackageModel, ChannelPackage>> mapperProvider) {
    return new RetrofitChannelPackageRepository_Factory(retrofitFactoryProvider, mapperProvider);
  }

  public static RetrofitChannelPackageRepository newInstance(BaseRetrofitFactory retrofitFactory,
      BaseMapper<ChannelPackageModel, ChannelPackage> mapper) {
    return new RetrofitChannelPackageRepository(retrofitFactory, mapper);
  }

  @Override
  public RetrofitChannelPackageRepository get() {
    // The retrofit factory is resolved before the mapper, and each call returns a new repository.
    return newInstance(retrofitFactoryProvider.get(), mapperProvider.get());
  }
}
