/*
 * Builds ProgramsForChannelWithTimeFrameMixedAscendingStartSpecificationFactory objects for Dagger
 * from two providers of ProgramsForChannelWithTimeFrameAscendingStartSpecification.Factory, named
 * local and remote. The constructor and create store the providers. get resolves both and passes
 * them to newInstance, which calls the target constructor with local first. Unlike the class that
 * takes a ChannelWithTimeFrame, this one needs no channel value to be built.
 */
package pl.wp.qualano.data.rdp.specification.impl.mixed.program.factory;

import dagger.internal.Factory;
import javax.inject.Provider;

import pl.wp.qualano.data.rdp.specification.base.program.ProgramsForChannelWithTimeFrameAscendingStartSpecification;

public final class ProgramsForChannelWithTimeFrameMixedAscendingStartSpecificationFactory_Factory implements Factory<ProgramsForChannelWithTimeFrameMixedAscendingStartSpecificationFactory> {
  /**
   * This field has the same type as remoteFactoryProvider, so only argument order gives it the
   * local role.
   */
  private final Provider<ProgramsForChannelWithTimeFrameAscendingStartSpecification.Factory> localFactoryProvider;

  private final Provider<ProgramsForChannelWithTimeFrameAscendingStartSpecification.Factory> remoteFactoryProvider;

  public ProgramsForChannelWithTimeFrameMixedAscendingStartSpecificationFactory_Factory(
      Provider<ProgramsForChannelWithTimeFrameAscendingStartSpecification.Factory> localFactoryProvider,
      Provider<ProgramsForChannelWithTimeFrameAscendingStartSpecification.Factory> remoteFactoryProvider) {
    this.localFactoryProvider = localFactoryProvider;
    this.remoteFactoryProvider = remoteFactoryProvider;
  }

  @Override
  public ProgramsForChannelWithTimeFrameMixedAscendingStartSpecificationFactory get() {
    // Each call resolves both providers again and returns a new factory object.
    return newInstance(localFactoryProvider.get(), remoteFactoryProvider.get());
  }

  public static ProgramsForChannelWithTimeFrameMixedAscendingStartSpecificationFactory_Factory create(
      Provider<ProgramsForChannelWithTimeFrameAscendingStartSpecification.Factory> localFactoryProvider,
      Provider<ProgramsForChannelWithTimeFrameAscendingStartSpecification.Factory> remoteFactoryProvider) {
    return new ProgramsForChannelWithTimeFrameMixedAscendingStartSpecificationFactory_Factory(localFactoryProvider, remoteFactoryProvider);
  }

  /**
   * This static path builds from factories that are already resolved and skips the providers.
   */
  public static ProgramsForChannelWithTimeFrameMixedAscendingStartSpecificationFactory newInstance(
      ProgramsForChannelWithTimeFrameAscendingStartSpecification.Factory localFactory,
      ProgramsForChannelWithTimeFrameAscendingStartSpecification.Factory remoteFactory) {
    return new ProgramsForChannelWithTimeFrameMixedAscendingStartSpecificationFactory(localFactory, remoteFactory);
  }
}
