/*
 * Builds EpgProgramForEpgChannelWithinTimestampMixedSpecification objects for a caller-chosen EPG
 * channel id and timestamp. It combines those runtime values with local and remote
 * EpgProgramForStationIdWithinTimestampSpecification.Factory instances taken from providers. It
 * does not implement Dagger's Factory, because its get method needs two arguments that no binding
 * supplies. The _Impl class wraps it to expose the create(int, long) interface.
 */
package pl.wp.qualano.data.rdp.specification.impl.mixed.epg_program;

import javax.inject.Provider;

import pl.wp.qualano.data.rdp.specification.base.epg_program.EpgProgramForStationIdWithinTimestampSpecification;

public final class EpgProgramForEpgChannelWithinTimestampMixedSpecification_Factory {
  /**
   * These providers yield factories rather than specifications, so the mixed specification
   * receives the factories themselves rather than ready-made local and remote specifications.
   */
  private final Provider<EpgProgramForStationIdWithinTimestampSpecification.Factory> localSpecificationFactoryProvider;

  private final Provider<EpgProgramForStationIdWithinTimestampSpecification.Factory> remoteSpecificationFactoryProvider;

  public EpgProgramForEpgChannelWithinTimestampMixedSpecification_Factory(
      Provider<EpgProgramForStationIdWithinTimestampSpecification.Factory> localSpecificationFactoryProvider,
      Provider<EpgProgramForStationIdWithinTimestampSpecification.Factory> remoteSpecificationFactoryProvider) {
    this.localSpecificationFactoryProvider = localSpecificationFactoryProvider;
    this.remoteSpecificationFactoryProvider = remoteSpecificationFactoryProvider;
  }

  public static EpgProgramForEpgChannelWithinTimestampMixedSpecification_Factory create(
      Provider<EpgProgramForStationIdWithinTimestampSpecification.Factory> localSpecificationFactoryProvider,
      Provider<EpgProgramForStationIdWithinTimestampSpecification.Factory> remoteSpecificationFactoryProvider) {
    return new EpgProgramForEpgChannelWithinTimestampMixedSpecification_Factory(localSpecificationFactoryProvider, remoteSpecificationFactoryProvider);
  }

  /**
   * The caller's two values come first in the constructor call, followed by the two factories,
   * local before remote.
   */
  public static EpgProgramForEpgChannelWithinTimestampMixedSpecification newInstance(int epgChannelId,
      long timestamp, EpgProgramForStationIdWithinTimestampSpecification.Factory localSpecificationFactory,
      EpgProgramForStationIdWithinTimestampSpecification.Factory remoteSpecificationFactory) {
    return new EpgProgramForEpgChannelWithinTimestampMixedSpecification(epgChannelId, timestamp, localSpecificationFactory, remoteSpecificationFactory);
  }

  /**
   * For example, get(7, 1000L) passes 7 and 1000L unchanged as the first two constructor
   * arguments, followed by freshly obtained local and remote factories; no range or sign check is
   * applied to either number.
   */
  public EpgProgramForEpgChannelWithinTimestampMixedSpecification get(int epgChannelId, long timestamp) {
    return newInstance(epgChannelId, timestamp, localSpecificationFactoryProvider.get(), remoteSpecificationFactoryProvider.get());
  }
}
