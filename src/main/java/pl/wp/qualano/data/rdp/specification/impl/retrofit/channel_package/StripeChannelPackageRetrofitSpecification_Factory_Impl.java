/*
 * Exposes StripeChannelPackageRetrofitSpecification_Factory through the
 * StripeChannelPackageRetrofitSpecification.Factory interface. Calls to create(int) go straight to
 * the delegate's get(int), which returns a new specification each time; the static methods each
 * build a fresh adapter and wrap it in an InstanceFactory.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.channel_package;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class StripeChannelPackageRetrofitSpecification_Factory_Impl implements StripeChannelPackageRetrofitSpecification.Factory {
  private final StripeChannelPackageRetrofitSpecification_Factory delegateFactory;

  public StripeChannelPackageRetrofitSpecification_Factory_Impl(StripeChannelPackageRetrofitSpecification_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  /**
   * Example: create(7) returns delegateFactory.get(7), a new specification built with id 7.
   */
  @Override
  public StripeChannelPackageRetrofitSpecification create(int id) {
    return delegateFactory.get(id);
  }

  public static dagger.internal.Provider<StripeChannelPackageRetrofitSpecification.Factory> createFactoryProvider(StripeChannelPackageRetrofitSpecification_Factory delegateFactory) {
    return InstanceFactory.create(new StripeChannelPackageRetrofitSpecification_Factory_Impl(delegateFactory));
  }

  /**
   * Mirrors createFactoryProvider but returns javax.inject.Provider.
   */
  public static Provider<StripeChannelPackageRetrofitSpecification.Factory> create(StripeChannelPackageRetrofitSpecification_Factory delegateFactory) {
    return InstanceFactory.create(new StripeChannelPackageRetrofitSpecification_Factory_Impl(delegateFactory));
  }
}
