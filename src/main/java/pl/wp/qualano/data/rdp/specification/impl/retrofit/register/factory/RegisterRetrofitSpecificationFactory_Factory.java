/*
 * Dagger Factory that builds a RegisterRetrofitSpecificationFactory around a PlatformDetector.
 * create() returns a new factory that wraps the given provider. Each get() pulls a detector from
 * that provider and constructs a new object with it.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.register.factory;

import dagger.internal.Factory;
import javax.inject.Provider;

import app.core.PlatformDetector;

public final class RegisterRetrofitSpecificationFactory_Factory implements Factory<RegisterRetrofitSpecificationFactory> {
  private final Provider<PlatformDetector> deviceTypeProvider;

  public RegisterRetrofitSpecificationFactory_Factory(
      Provider<PlatformDetector> deviceTypeProvider) {
    this.deviceTypeProvider = deviceTypeProvider;
  }

  public static RegisterRetrofitSpecificationFactory_Factory create(
      Provider<PlatformDetector> deviceTypeProvider) {
    return new RegisterRetrofitSpecificationFactory_Factory(deviceTypeProvider);
  }

  public static RegisterRetrofitSpecificationFactory newInstance(
      PlatformDetector deviceType) {
    return new RegisterRetrofitSpecificationFactory(deviceType);
  }

  @Override
  public RegisterRetrofitSpecificationFactory get() {
    // The detector is read from the provider when get() runs, not when this factory is
    // constructed.
    return newInstance(deviceTypeProvider.get());
  }
}
