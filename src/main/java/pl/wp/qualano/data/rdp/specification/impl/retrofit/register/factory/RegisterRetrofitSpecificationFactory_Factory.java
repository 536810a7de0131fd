package pl.wp.qualano.data.rdp.specification.impl.retrofit.register.factory;

import di.DaggerProvider;
import di.InjectionProvider;

import app.core.PlatformDetector;

/**
 * Holds a provider rather than a PlatformDetector, so the detector is only resolved when get()
 * runs.
 */
public final class RegisterRetrofitSpecificationFactory_Factory implements DaggerProvider<RegisterRetrofitSpecificationFactory> {
  private final InjectionProvider<PlatformDetector> deviceTypeProvider;

  public RegisterRetrofitSpecificationFactory_Factory(
      InjectionProvider<PlatformDetector> deviceTypeProvider) {
    this.deviceTypeProvider = deviceTypeProvider;
  }

  public static RegisterRetrofitSpecificationFactory_Factory create(
      InjectionProvider<PlatformDetector> deviceTypeProvider) {
    return new RegisterRetrofitSpecificationFactory_Factory(deviceTypeProvider);
  }

  public static RegisterRetrofitSpecificationFactory newInstance(
      PlatformDetector deviceType) {
    return new RegisterRetrofitSpecificationFactory(deviceType);
  }

  /**
   * Asks the provider for a detector on each call, so each call builds a new
   * RegisterRetrofitSpecificationFactory around whatever instance the provider hands out.
   */
  @Override
  public RegisterRetrofitSpecificationFactory get() {
    return newInstance(deviceTypeProvider.get());
  }
}
