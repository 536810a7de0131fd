/*
 * Produces ProgramsForChannelWithTimeFrameMixedAscendingStartSpecification instances for Dagger
 * from one ChannelWithTimeFrame provider and two
 * ProgramsForChannelWithTimeFrameAscendingStartSpecification providers, local and remote. get
 * takes one value from each provider and passes the three to newInstance, which calls the target
 * constructor with the channel with time frame first. Unlike the factories that take only
 * specification sources, this one needs a ChannelWithTimeFrame from the graph. Each built
 * specification is therefore tied to whichever value that provider returns.
 */
package pl.wp.qualano.data.rdp.specification.impl.mixed.program;

import dagger.internal.Factory;
import javax.inject.Provider;

import pl.wp.qualano.data.rdp.specification.base.program.ProgramsForChannelWithTimeFrameAscendingStartSpecification;

import app.model.ChannelWithTimeFrame;

public final class ProgramsForChannelWithTimeFrameMixedAscendingStartSpecification_Factory implements Factory<ProgramsForChannelWithTimeFrameMixedAscendingStartSpecification> {
  private final Provider<ChannelWithTimeFrame> channelWithTimeFrameProvider;

  /**
   * The local and remote providers have the same type, so their roles rest only on parameter
   * order.
   */
  private final Provider<ProgramsForChannelWithTimeFrameAscendingStartSpecification> localSpecificationProvider;

  private final Provider<ProgramsForChannelWithTimeFrameAscendingStartSpecification> remoteSpecificationProvider;

  public ProgramsForChannelWithTimeFrameMixedAscendingStartSpecification_Factory(
      Provider<ChannelWithTimeFrame> channelWithTimeFrameProvider,
      Provider<ProgramsForChannelWithTimeFrameAscendingStartSpecification> localSpecificationProvider,
      Provider<ProgramsForChannelWithTimeFrameAscendingStartSpecification> remoteSpecificationProvider) {
    this.channelWithTimeFrameProvider = channelWithTimeFrameProvider;
    this.localSpecificationProvider = localSpecificationProvider;
    this.remoteSpecificationProvider = remoteSpecificationProvider;
  }

  @Override
  public ProgramsForChannelWithTimeFrameMixedAscendingStartSpecification get() {
    // The channel-with-time-frame provider is asked again on every call, so each new specification
    // is built with the value that provider returns at that moment.
    return newInstance(channelWithTimeFrameProvider.get(), localSpecificationProvider.get(), remoteSpecificationProvider.get());
  }

  public static ProgramsForChannelWithTimeFrameMixedAscendingStartSpecification_Factory create(
      Provider<ChannelWithTimeFrame> channelWithTimeFrameProvider,
      Provider<ProgramsForChannelWithTimeFrameAscendingStartSpecification> localSpecificationProvider,
      Provider<ProgramsForChannelWithTimeFrameAscendingStartSpecification> remoteSpecificationProvider) {
    return new ProgramsForChannelWithTimeFrameMixedAscendingStartSpecification_Factory(channelWithTimeFrameProvider, localSpecificationProvider, remoteSpecificationProvider);
  }

  /**
   * Takes values that are already resolved instead of providers, and constructs the specification
   * directly.
   */
  public static ProgramsForChannelWithTimeFrameMixedAscendingStartSpecification newInstance(
      ChannelWithTimeFrame channelWithTimeFrame,
      ProgramsForChannelWithTimeFrameAscendingStartSpecification localSpecification,
      ProgramsForChannelWithTimeFrameAscendingStartSpecification remoteSpecification) {
    return new ProgramsForChannelWithTimeFrameMixedAscendingStartSpecification(channelWithTimeFrame, localSpecification, remoteSpecification);
  }
}
