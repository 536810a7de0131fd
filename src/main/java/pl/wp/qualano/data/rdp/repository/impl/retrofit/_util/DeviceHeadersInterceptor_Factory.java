package pl.wp.qualano.data.rdp.repository.impl.retrofit._util;

import aj.c_2;
import aj.g_2;

import device.GetDeviceInfo;
import device.GetDeviceUid;

/**
 * Produces a fresh DeviceHeadersInterceptor on each get(), with both dependencies pulled from
 * their providers at that moment.
 */
public final class DeviceHeadersInterceptor_Factory implements c_2<DeviceHeadersInterceptor> {
  private final g_2<GetDeviceUid> getDeviceUidProvider;

  private final g_2<GetDeviceInfo> getDeviceInfoProvider;

  public DeviceHeadersInterceptor_Factory(g_2<GetDeviceUid> getDeviceUidProvider,
      g_2<GetDeviceInfo> getDeviceInfoProvider) {
    this.getDeviceUidProvider = getDeviceUidProvider;
    this.getDeviceInfoProvider = getDeviceInfoProvider;
  }

  @Override
  public DeviceHeadersInterceptor get() {
    // Providers resolve left to right: the device UID first, then the device info, matching the
    // constructor's parameter order.
    return newInstance(getDeviceUidProvider.get(), getDeviceInfoProvider.get());
  }

  public static DeviceHeadersInterceptor_Factory create(
      g_2<GetDeviceUid> getDeviceUidProvider, g_2<GetDeviceInfo> getDeviceInfoProvider) {
    return new DeviceHeadersInterceptor_Factory(getDeviceUidProvider, getDeviceInfoProvider);
  }

  /**
   * Lets callers build the interceptor directly from already resolved dependencies, skipping the
   * providers.
   */
  public static DeviceHeadersInterceptor newInstance(GetDeviceUid getDeviceUid,
      GetDeviceInfo getDeviceInfo) {
    return new DeviceHeadersInterceptor(getDeviceUid, getDeviceInfo);
  }
}
