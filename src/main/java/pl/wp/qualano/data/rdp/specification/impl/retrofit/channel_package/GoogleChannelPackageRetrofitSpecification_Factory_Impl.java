/*
 * Adapts GoogleChannelPackageRetrofitSpecification_Factory to the
 * GoogleChannelPackageRetrofitSpecification.Factory interface: create(int) forwards the id to the
 * delegate's get(int), and each static method wraps a new adapter in an InstanceFactory that
 * always hands back that adapter.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.channel_package;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class GoogleChannelPackageRetrofitSpecification_Factory_Impl implements GoogleChannelPackageRetrofitSpecification.Factory {
  private final GoogleChannelPackageRetrofitSpecification_Factory delegateFactory;

  /**
   * No null check here; a null delegate fails only when create(int) runs.
   */
  public GoogleChannelPackageRetrofitSpecification_Factory_Impl(GoogleChannelPackageRetrofitSpecification_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public GoogleChannelPackageRetrofitSpecification create(int id) {
    return delegateFactory.get(id);
  }

  public static dagger.internal.Provider<GoogleChannelPackageRetrofitSpecification.Factory> createFactoryProvider(GoogleChannelPackageRetrofitSpecification_Factory delegateFactory) {
    return InstanceFactory.create(new GoogleChannelPackageRetrofitSpecification_Factory_Impl(delegateFactory));
  }

  /**
   * Same body as createFactoryProvider, but typed as javax.inject.Provider.
   */
  public static Provider<GoogleChannelPackageRetrofitSpecification.Factory> create(GoogleChannelPackageRetrofitSpecification_Factory delegateFactory) {
    return InstanceFactory.create(new GoogleChannelPackageRetrofitSpecification_Factory_Impl(delegateFactory));
  }
}
