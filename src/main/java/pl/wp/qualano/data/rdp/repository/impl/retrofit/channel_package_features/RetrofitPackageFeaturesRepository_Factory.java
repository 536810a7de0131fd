/*
 * Builds RetrofitPackageFeaturesRepository objects for Dagger from a BaseRetrofitFactory and a
 * BaseMapper from PackageFeaturesModel to PackageFeatures. The two providers are left untouched
 * until get(), which resolves them left to right and hands them to newInstance(). newInstance()
 * also serves callers that already hold both objects.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_package_features;

import dagger.internal.Factory;
import dagger.internal.Provider;

import app.packages.PackageFeatures;

import pl.wp.qualano.data.rdp.repository.base.BaseMapper;
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory;
import pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_package_features.model.PackageFeaturesModel;

public final class RetrofitPackageFeaturesRepository_Factory implements Factory<RetrofitPackageFeaturesRepository> {
  private final Provider<BaseRetrofitFactory> retrofitFactoryProvider;

  /**
   * Typed by the BaseMapper interface, so any binding from PackageFeaturesModel to PackageFeatures
   * satisfies it.
   */
  private final Provider<BaseMapper<PackageFeaturesModel, PackageFeatures>> mapperProvider;

  public RetrofitPackageFeaturesRepository_Factory(
      Provider<BaseRetrofitFactory> retrofitFactoryProvider,
      Provider<BaseMapper<PackageFeaturesModel, PackageFeatures>> mapperProvider) {
    this.retrofitFactoryProvider = retrofitFactoryProvider;
    this.mapperProvider = mapperProvider;
  }

  public static RetrofitPackageFeaturesRepository_Factory create(
      Provider<BaseRetrofitFactory> retrofitFactoryProvider,
      Provider<BaseMapper<PackageFeaturesModel, PackageFeatures>> mapperProvider) {
    return new RetrofitPackageFeaturesRepository_Factory(retrofitFactoryProvider, mapperProvider);
  }

  public static RetrofitPackageFeaturesRepository newInstance(BaseRetrofitFactory retrofitFactory,
      BaseMapper<PackageFeaturesModel, PackageFeatures> mapper) {
    return new RetrofitPackageFeaturesRepository(retrofitFactory, mapper);
  }

  @Override
  public RetrofitPackageFeaturesRepository get() {
    // Each call constructs a new repository around whatever objects the providers return.
    return newInstance(retrofitFactoryProvider.get(), mapperProvider.get());
  }
}
