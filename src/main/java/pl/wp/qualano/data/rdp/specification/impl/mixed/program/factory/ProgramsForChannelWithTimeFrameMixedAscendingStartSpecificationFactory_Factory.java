package pl.wp.qualano.data.rdp.specification.impl.mixed.program.factory;

import inject.DaggerProvider;
import inject.DaggerSupplier;

import pl.wp.qualano.data.rdp.specification.base.program.ProgramsForChannelWithTimeFrameAscendingStartSpecification;

/**
 * Supplies the mixed ascending-start specification factory from a local and a remote factory of
 * the same type.
 */
public final class ProgramsForChannelWithTimeFrameMixedAscendingStartSpecificationFactory_Factory implements DaggerProvider<ProgramsForChannelWithTimeFrameMixedAscendingStartSpecificationFactory> {
  private final DaggerSupplier<ProgramsForChannelWithTimeFrameAscendingStartSpecification.Factory> localFactoryProvider;

  private final DaggerSupplier<ProgramsForChannelWithTimeFrameAscendingStartSpecification.Factory> remoteFactoryProvider;

  /**
   * Local and remote suppliers share one type, so the compiler cannot catch a swap; local comes
   * first.
   */
  public ProgramsForChannelWithTimeFrameMixedAscendingStartSpecificationFactory_Factory(
      DaggerSupplier<ProgramsForChannelWithTimeFrameAscendingStartSpecification.Factory> localFactoryProvider,
      DaggerSupplier<ProgramsForChannelWithTimeFrameAscendingStartSpecification.Factory> remoteFactoryProvider) {
    this.localFactoryProvider = localFactoryProvider;
    this.remoteFactoryProvider = remoteFactoryProvider;
  }

  @Override
  public ProgramsForChannelWithTimeFrameMixedAscendingStartSpecificationFactory get() {
    // Each call reads both suppliers, local then remote, and returns a new mixed factory.
    return newInstance(localFactoryProvider.get(), remoteFactoryProvider.get());
  }

  public static ProgramsForChannelWithTimeFrameMixedAscendingStartSpecificationFactory_Factory create(
      DaggerSupplier<ProgramsForChannelWithTimeFrameAscendingStartSpecification.Factory> localFactoryProvider,
      DaggerSupplier<ProgramsForChannelWithTimeFrameAscendingStartSpecification.Factory> remoteFactoryProvider) {
    return new ProgramsForChannelWithTimeFrameMixedAscendingStartSpecificationFactory_Factory(localFactoryProvider, remoteFactoryProvider);
  }

  /**
   * Builds the mixed factory directly from resolved local and remote factories, in that order.
   */
  public static ProgramsForChannelWithTimeFrameMixedAscendingStartSpecificationFactory newInstance(
      ProgramsForChannelWithTimeFrameAscendingStartSpecification.Factory localFactory,
      ProgramsForChannelWithTimeFrameAscendingStartSpecification.Factory remoteFactory) {
    return new ProgramsForChannelWithTimeFrameMixedAscendingStartSpecificationFactory(localFactory, remoteFactory);
  }
}
