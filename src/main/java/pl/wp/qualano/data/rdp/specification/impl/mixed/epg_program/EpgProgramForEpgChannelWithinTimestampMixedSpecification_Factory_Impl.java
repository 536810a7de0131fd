/*
 * Adapts the delegate factory to the
 * EpgProgramForEpgChannelWithinTimestampMixedSpecification.Factory interface by forwarding each
 * create(epgChannelId, timestamp) call to the delegate's get with the same two values. Each
 * adapter wraps exactly one delegate, and Dagger receives it through a fixed-instance provider.
 */
package pl.wp.qualano.data.rdp.specification.impl.mixed.epg_program;

import dagger.internal.InstanceFactory;
import javax.inject.Provider;

public final class EpgProgramForEpgChannelWithinTimestampMixedSpecification_Factory_Impl implements EpgProgramForEpgChannelWithinTimestampMixedSpecification.Factory {
  private final EpgProgramForEpgChannelWithinTimestampMixedSpecification_Factory delegateFactory;

  public EpgProgramForEpgChannelWithinTimestampMixedSpecification_Factory_Impl(EpgProgramForEpgChannelWithinTimestampMixedSpecification_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public EpgProgramForEpgChannelWithinTimestampMixedSpecification create(int epgChannelId, long timestamp) {
    return delegateFactory.get(epgChannelId, timestamp);
  }

  public static Provider<EpgProgramForEpgChannelWithinTimestampMixedSpecification.Factory> createFactoryProvider(EpgProgramForEpgChannelWithinTimestampMixedSpecification_Factory delegateFactory) {
    // InstanceFactory.create wraps this single adapter, so every get on the returned provider
    // yields the same adapter object; the create method below builds it the same way.
    return InstanceFactory.create(new EpgProgramForEpgChannelWithinTimestampMixedSpecification_Factory_Impl(delegateFactory));
  }

  public static Provider<EpgProgramForEpgChannelWithinTimestampMixedSpecification.Factory> create(EpgProgramForEpgChannelWithinTimestampMixedSpecification_Factory delegateFactory) {
    return InstanceFactory.create(new EpgProgramForEpgChannelWithinTimestampMixedSpecification_Factory_Impl(delegateFactory));
  }
}
