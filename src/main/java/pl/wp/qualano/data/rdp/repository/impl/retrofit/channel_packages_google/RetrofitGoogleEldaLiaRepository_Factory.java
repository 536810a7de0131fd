/*
 * Supplies a new RetrofitGoogleEldaLiaRepository each time get() runs, built from a
 * BaseRetrofitFactory and a mapper from GoogleChannelPackageModel to GoogleChannelPackage. Both
 * providers are kept unresolved until get(), so building the factory does no work. Any caching or
 * scoping of the repository has to happen in whatever wraps this factory. newInstance() takes
 * ready values instead of providers.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages_google;

import dagger.internal.Factory;
import javax.inject.Provider;

import pl.wp.qualano.data.rdp.repository.base.BaseMapper;
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory;
import pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages_google.model.GoogleChannelPackageModel;

import app.model.GoogleChannelPackage;

public final class RetrofitGoogleEldaLiaRepository_Factory implements Factory<RetrofitGoogleEldaLiaRepository> {
  private final Provider<BaseRetrofitFactory> retrofitFactoryProvider;
  private final Provider<BaseMapper<GoogleChannelPackageModel, GoogleChannelPackage>> mapperProvider;

  public RetrofitGoogleEldaLiaRepository_Factory(Provider<BaseRetrofitFactory> retrofitFactoryProvider, Provider<BaseMapper<GoogleChannelPackageModel, GoogleChannelPackage>> mapperProvider) {
    this.retrofitFactoryProvider = retrofitFactoryProvider;
    this.mapperProvider = mapperProvider;
  }

  public static RetrofitGoogleEldaLiaRepository_Factory create(Provider<BaseRetrofitFactory> retrofitFactoryProvider, Provider<BaseMapper<GoogleChannelPackageModel, GoogleChannelPackage>> mapperProvider) {
    return new RetrofitGoogleEldaLiaRepository_Factory(retrofitFactoryProvider, mapperProvider);
  }

  public static RetrofitGoogleEldaLiaRepository newInstance(BaseRetrofitFactory retrofitFactory, BaseMapper<GoogleChannelPackageModel, GoogleChannelPackage> mapper) {
    return new RetrofitGoogleEldaLiaRepository(retrofitFactory, mapper);
  }

  @Override
  public RetrofitGoogleEldaLiaRepository get() {
    // The retrofit factory provider is called before the mapper provider, and both are called
    // again on every get().
    return newInstance(retrofitFactoryProvider.get(), mapperProvider.get());
  }
}
