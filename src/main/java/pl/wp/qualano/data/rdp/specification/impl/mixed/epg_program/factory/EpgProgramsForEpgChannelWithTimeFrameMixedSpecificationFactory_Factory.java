/*
 * Builds EpgProgramsForEpgChannelWithTimeFrameMixedSpecificationFactory objects for Dagger from
 * two providers of the same EpgProgramsForEpgChannelWithTimeFrameSpecification.Factory type, one
 * held as local and one as remote. The constructor or create stores the two providers. get then
 * resolves both and passes the results to newInstance, which calls the target constructor with
 * local first and remote second.
 */
package pl.wp.qualano.data.rdp.specification.impl.mixed.epg_program.factory;

import dagger.internal.Factory;
import javax.inject.Provider;

import pl.wp.qualano.data.rdp.specification.base.epg_program.EpgProgramsForEpgChannelWithTimeFrameSpecification;

public final class EpgProgramsForEpgChannelWithTimeFrameMixedSpecificationFactory_Factory implements Factory<EpgProgramsForEpgChannelWithTimeFrameMixedSpecificationFactory> {
  /**
   * Both provider fields have the same type, so only their position tells them apart. Swapping the
   * arguments to create or the constructor still compiles, but the remote factory then goes where
   * the local one is expected.
   */
  private final Provider<EpgProgramsForEpgChannelWithTimeFrameSpecification.Factory> localSpecificationFactoryProvider;

  private final Provider<EpgProgramsForEpgChannelWithTimeFrameSpecification.Factory> remoteSpecificationFactoryProvider;

  public EpgProgramsForEpgChannelWithTimeFrameMixedSpecificationFactory_Factory(
      Provider<EpgProgramsForEpgChannelWithTimeFrameSpecification.Factory> localSpecificationFactoryProvider,
      Provider<EpgProgramsForEpgChannelWithTimeFrameSpecification.Factory> remoteSpecificationFactoryProvider) {
    this.localSpecificationFactoryProvider = localSpecificationFactoryProvider;
    this.remoteSpecificationFactoryProvider = remoteSpecificationFactoryProvider;
  }

  @Override
  public EpgProgramsForEpgChannelWithTimeFrameMixedSpecificationFactory get() {
    // Each call resolves both providers again and constructs a new object, so any reuse depends
    // only on what the providers themselves return.
    return newInstance(localSpecificationFactoryProvider.get(), remoteSpecificationFactoryProvider.get());
  }

  public static EpgProgramsForEpgChannelWithTimeFrameMixedSpecificationFactory_Factory create(
      Provider<EpgProgramsForEpgChannelWithTimeFrameSpecification.Factory> localSpecificationFactoryProvider,
      Provider<EpgProgramsForEpgChannelWithTimeFrameSpecification.Factory> remoteSpecificationFactoryProvider) {
    return new EpgProgramsForEpgChannelWithTimeFrameMixedSpecificationFactory_Factory(localSpecificationFactoryProvider, remoteSpecificationFactoryProvider);
  }

  public static EpgProgramsForEpgChannelWithTimeFrameMixedSpecificationFactory newInstance(
      EpgProgramsForEpgChannelWithTimeFrameSpecification.Factory localSpecificationFactory,
      EpgProgramsForEpgChannelWithTimeFrameSpecification.Factory remoteSpecificationFactory) {
    return new EpgProgramsForEpgChannelWithTimeFrameMixedSpecificationFactory(localSpecificationFactory, remoteSpecificationFactory);
  }
}
