package pl.wp.qualano.data.rdp.specification.impl.retrofit.galverex_config;

import dagger.internal.InstanceFactory;
import javax.inject.Provider;

import pl.wp.qualano.data.rdp.specification.base.galverex_config.GalverexConfigSpecification;
import pl.wp.qualano.data.rdp.specification.base.galverex_videotype.GalverexVideoType;

/**
 * The interface calls the first argument galverexId; it is passed as the delegate's id, so the two
 * names refer to one value.
 */
public final class GalverexConfigRetrofitSpecification_Factory_Impl implements GalverexConfigRetrofitSpecification.Factory {
  private final GalverexConfigRetrofitSpecification_Factory delegateFactory;

  public GalverexConfigRetrofitSpecification_Factory_Impl(
      GalverexConfigRetrofitSpecification_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public GalverexConfigRetrofitSpecification create(int galverexId, GalverexVideoType videoType,
      GalverexConfigSpecification.SourceType type) {
    return delegateFactory.get(galverexId, videoType, type);
  }

  /**
   * Both static builders wrap a new adapter with InstanceFactory.create and differ only in their
   * name.
   */
  public static Provider<GalverexConfigRetrofitSpecification.Factory> create(
      GalverexConfigRetrofitSpecification_Factory delegateFactory) {
    return InstanceFactory.create(new GalverexConfigRetrofitSpecification_Factory_Impl(delegateFactory));
  }

  public static Provider<GalverexConfigRetrofitSpecification.Factory> createFactoryProvider(
      GalverexConfigRetrofitSpecification_Factory delegateFactory) {
    return InstanceFactory.create(new GalverexConfigRetrofitSpecification_Factory_Impl(delegateFactory));
  }
}
