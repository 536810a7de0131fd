/*
 * Builds RetrofitGetCarouselItems objects for Dagger from a BaseRetrofitFactory and a
 * DeviceTypeChecker, each held behind its own Provider. The constructor and create() only store
 * the providers, so nothing is resolved until get(). get() pulls both values and passes them to
 * newInstance() in constructor order.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.carousel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory;

import app.core.DeviceTypeChecker;

public final class RetrofitGetCarouselItems_Factory implements Factory<RetrofitGetCarouselItems> {
  private final Provider<BaseRetrofitFactory> retrofitFactoryProvider;

  private final Provider<DeviceTypeChecker> deviceTypeCheckerProvider;

  public RetrofitGetCarouselItems_Factory(Provider<BaseRetrofitFactory> retrofitFactoryProvider,
      Provider<DeviceTypeChecker> deviceTypeCheckerProvider) {
    this.retrofitFactoryProvider = retrofitFactoryProvider;
    this.deviceTypeCheckerProvider = deviceTypeCheckerProvider;
  }

  public static RetrofitGetCarouselItems_Factory create(
      Provider<BaseRetrofitFactory> retrofitFactoryProvider,
      Provider<DeviceTypeChecker> deviceTypeCheckerProvider) {
    return new RetrofitGetCarouselItems_Factory(retrofitFactoryProvider, deviceTypeCheckerProvider);
  }

  /**
   * Lets callers skip the providers when both dependencies already exist.
   */
  public static RetrofitGetCarouselItems newInstance(BaseRetrofitFactory retrofitFactory,
      DeviceTypeChecker deviceTypeChecker) {
    return new RetrofitGetCarouselItems(retrofitFactory, deviceTypeChecker);
  }

  @Override
  public RetrofitGetCarouselItems get() {
    // The retrofit factory is requested before the device type checker, and every call yields a
    // new RetrofitGetCarouselItems.
    return newInstance(retrofitFactoryProvider.get(), deviceTypeCheckerProvider.get());
  }
}
