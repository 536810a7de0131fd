/*
 * Builds DeviceHeadersInterceptor objects for Dagger from two providers, one for GetDeviceUid and
 * one for GetDeviceInfo. The factory keeps only the providers, and nothing is resolved until get()
 * runs.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit._util;

import dagger.internal.Factory;
import javax.inject.Provider;

import device.GetDeviceInfo;
import device.GetDeviceUid;

public final class DeviceHeadersInterceptor_Factory implements Factory<DeviceHeadersInterceptor> {
  private final Provider<GetDeviceUid> getDeviceUidProvider;

  private final Provider<GetDeviceInfo> getDeviceInfoProvider;

  public DeviceHeadersInterceptor_Factory(Provider<GetDeviceUid> getDeviceUidProvider,
      Provider<GetDeviceInfo> getDeviceInfoProvider) {
    this.getDeviceUidProvider = getDeviceUidProvider;
    this.getDeviceInfoProvider = getDeviceInfoProvider;
  }

  @Override
  public DeviceHeadersInterceptor get() {
    // Java evaluates arguments left to right, so the uid provider is queried before the info
    // provider. Each call yields a new interceptor built from whatever both providers return at
    // that moment.
    return newInstance(getDeviceUidProvider.get(), getDeviceInfoProvider.get());
  }

  public static DeviceHeadersInterceptor_Factory create(
      Provider<GetDeviceUid> getDeviceUidProvider, Provider<GetDeviceInfo> getDeviceInfoProvider) {
    return new DeviceHeadersInterceptor_Factory(getDeviceUidProvider, getDeviceInfoProvider);
  }

  public static DeviceHeadersInterceptor newInstance(GetDeviceUid getDeviceUid,
      GetDeviceInfo getDeviceInfo) {
    return new DeviceHeadersInterceptor(getDeviceUid, getDeviceInfo);
  }
}
