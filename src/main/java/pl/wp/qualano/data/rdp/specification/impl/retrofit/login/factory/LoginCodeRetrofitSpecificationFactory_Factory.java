/*
 * Supplies LoginCodeRetrofitSpecificationFactory objects to Dagger, passing each one a
 * PlatformDetector taken from an injected Provider. create() and the public constructor build this
 * factory equivalently. newInstance skips the provider so that a detector can be passed in
 * directly.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.login.factory;

import dagger.internal.Factory;
import dagger.internal.Provider;

import app.core.PlatformDetector;

public final class LoginCodeRetrofitSpecificationFactory_Factory implements Factory<LoginCodeRetrofitSpecificationFactory> {
  private final Provider<PlatformDetector> deviceTypeProvider;

  public LoginCodeRetrofitSpecificationFactory_Factory(Provider<PlatformDetector> deviceTypeProvider) {
    this.deviceTypeProvider = deviceTypeProvider;
  }

  @Override
  public LoginCodeRetrofitSpecificationFactory get() {
    // Each get() builds a new object and reads the detector from the provider at the moment of
    // that call.
    return newInstance(deviceTypeProvider.get());
  }

  public static LoginCodeRetrofitSpecificationFactory_Factory create(
      Provider<PlatformDetector> deviceTypeProvider) {
    return new LoginCodeRetrofitSpecificationFactory_Factory(deviceTypeProvider);
  }

  public static LoginCodeRetrofitSpecificationFactory newInstance(PlatformDetector deviceType) {
    return new LoginCodeRetrofitSpecificationFactory(deviceType);
  }
}
