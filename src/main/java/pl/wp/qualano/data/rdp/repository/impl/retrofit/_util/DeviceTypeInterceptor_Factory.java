/*
 * Builds DeviceTypeInterceptor instances for Dagger around a PlatformDetector taken from
 * deviceTypeProvider. create() captures the provider, and get() reads it on each call.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit._util;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.core.PlatformDetector;

public final class DeviceTypeInterceptor_Factory implements Factory<DeviceTypeInterceptor> {
  private final Provider<PlatformDetector> deviceTypeProvider;

  public DeviceTypeInterceptor_Factory(Provider<PlatformDetector> deviceTypeProvider) {
    this.deviceTypeProvider = deviceTypeProvider;
  }

  @Override
  public DeviceTypeInterceptor get() {
    return newInstance(deviceTypeProvider.get());
  }

  public static DeviceTypeInterceptor_Factory create(
      Provider<PlatformDetector> deviceTypeProvider) {
    return new DeviceTypeInterceptor_Factory(deviceTypeProvider);
  }

  /**
   * This constructor path skips the provider, so a caller that already holds a PlatformDetector
   * can build the interceptor without Dagger.
   */
  public static DeviceTypeInterceptor newInstance(PlatformDetector deviceType) {
    return new DeviceTypeInterceptor(deviceType);
  }
}
