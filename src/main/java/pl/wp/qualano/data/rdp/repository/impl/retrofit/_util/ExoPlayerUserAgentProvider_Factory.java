/*
 * Builds ExoPlayerUserAgentProvider objects for Dagger from a PlatformDetector provider, the same
 * dependency shape as DeviceTypeInterceptor_Factory. Because this class is a Factory, and
 * therefore a Provider, it can be passed to ExoPlayerUserAgentInterceptor_Factory.create().
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit._util;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.core.PlatformDetector;

public final class ExoPlayerUserAgentProvider_Factory implements Factory<ExoPlayerUserAgentProvider> {
  private final Provider<PlatformDetector> deviceTypeProvider;

  public ExoPlayerUserAgentProvider_Factory(Provider<PlatformDetector> deviceTypeProvider) {
    this.deviceTypeProvider = deviceTypeProvider;
  }

  @Override
  public ExoPlayerUserAgentProvider get() {
    // Each call creates a fresh instance.
    return newInstance(deviceTypeProvider.get());
  }

  public static ExoPlayerUserAgentProvider_Factory create(
      Provider<PlatformDetector> deviceTypeProvider) {
    return new ExoPlayerUserAgentProvider_Factory(deviceTypeProvider);
  }

  public static ExoPlayerUserAgentProvider newInstance(PlatformDetector deviceType) {
    return new ExoPlayerUserAgentProvider(deviceType);
  }
}
