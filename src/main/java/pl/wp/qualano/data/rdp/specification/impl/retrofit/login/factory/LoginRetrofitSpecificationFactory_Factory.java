/*
 * Supplies LoginRetrofitSpecificationFactory objects to Dagger, each constructed with a
 * PlatformDetector obtained from an injected Provider. create() wraps the provider in a new
 * factory, and get() resolves the provider and delegates construction to newInstance.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.login.factory;

import dagger.internal.Factory;
import dagger.internal.Provider;

import app.core.PlatformDetector;

public final class LoginRetrofitSpecificationFactory_Factory implements Factory<LoginRetrofitSpecificationFactory> {
  private final Provider<PlatformDetector> deviceTypeProvider;

  public LoginRetrofitSpecificationFactory_Factory(Provider<PlatformDetector> deviceTypeProvider) {
    this.deviceTypeProvider = deviceTypeProvider;
  }

  @Override
  public LoginRetrofitSpecificationFactory get() {
    // The provider is resolved on every call, so this factory never caches a detector between
    // get() invocations.
    return newInstance(deviceTypeProvider.get());
  }

  public static LoginRetrofitSpecificationFactory_Factory create(
      Provider<PlatformDetector> deviceTypeProvider) {
    return new LoginRetrofitSpecificationFactory_Factory(deviceTypeProvider);
  }

  public static LoginRetrofitSpecificationFactory newInstance(PlatformDetector deviceType) {
    return new LoginRetrofitSpecificationFactory(deviceType);
  }
}
