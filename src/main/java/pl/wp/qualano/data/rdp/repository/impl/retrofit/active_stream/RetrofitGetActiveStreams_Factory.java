/*
 * Builds RetrofitGetActiveStreams objects for Dagger from a BaseRetrofitFactory provider and a
 * StringToDeviceKindMapper provider. Both dependency types have factories of their own,
 * BaseRetrofitFactory_Factory and StringToDeviceKindMapper_Factory, and these are Providers that
 * can be passed to create(). If they are passed, one get() here also creates a new
 * BaseRetrofitFactory and a new mapper.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.active_stream;

import dagger.internal.Factory;
import javax.inject.Provider;

import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory;

public final class RetrofitGetActiveStreams_Factory implements Factory<RetrofitGetActiveStreams> {
  private final Provider<BaseRetrofitFactory> retrofitFactoryProvider;

  private final Provider<StringToDeviceKindMapper> deviceKindMapperProvider;

  public RetrofitGetActiveStreams_Factory(Provider<BaseRetrofitFactory> retrofitFactoryProvider,
      Provider<StringToDeviceKindMapper> deviceKindMapperProvider) {
    this.retrofitFactoryProvider = retrofitFactoryProvider;
    this.deviceKindMapperProvider = deviceKindMapperProvider;
  }

  @Override
  public RetrofitGetActiveStreams get() {
    // The Retrofit factory is resolved before the mapper because arguments are evaluated left to
    // right.
    return newInstance(retrofitFactoryProvider.get(), deviceKindMapperProvider.get());
  }

  public static RetrofitGetActiveStreams_Factory create(
      Provider<BaseRetrofitFactory> retrofitFactoryProvider,
      Provider<StringToDeviceKindMapper> deviceKindMapperProvider) {
    return new RetrofitGetActiveStreams_Factory(retrofitFactoryProvider, deviceKindMapperProvider);
  }

  public static RetrofitGetActiveStreams newInstance(BaseRetrofitFactory retrofitFactory,
      StringToDeviceKindMapper deviceKindMapper) {
    return new RetrofitGetActiveStreams(retrofitFactory, deviceKindMapper);
  }
}
