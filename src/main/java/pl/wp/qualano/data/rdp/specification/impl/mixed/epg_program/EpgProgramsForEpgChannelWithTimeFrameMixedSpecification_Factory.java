/*
 * Builds EpgProgramsForEpgChannelWithTimeFrameMixedSpecification objects from three provided
 * values: a MelsaLixWithTimeFrame plus a local and a remote
 * EpgProgramsForEpgChannelWithTimeFrameSpecification. Unlike the single-program timestamp factory,
 * the channel and time frame value also comes from a provider, so the dependency graph chooses it
 * rather than the caller. Each get call asks all three providers again.
 */
package pl.wp.qualano.data.rdp.specification.impl.mixed.epg_program;

import dagger.internal.Factory;
import javax.inject.Provider;

import pl.wp.qualano.data.rdp.specification.base.epg_program.EpgProgramsForEpgChannelWithTimeFrameSpecification;

import app.model.MelsaLixWithTimeFrame;

public final class EpgProgramsForEpgChannelWithTimeFrameMixedSpecification_Factory implements Factory<EpgProgramsForEpgChannelWithTimeFrameMixedSpecification> {
  /**
   * Whatever binding supplies MelsaLixWithTimeFrame decides what the new specification covers; get
   * takes no arguments, so a caller cannot override that value.
   */
  private final Provider<MelsaLixWithTimeFrame> melsaLixWithTimeFrameProvider;

  /**
   * The local and remote providers share one type, so only their position, second and third,
   * separates them in the constructor, create and newInstance.
   */
  private final Provider<EpgProgramsForEpgChannelWithTimeFrameSpecification> localSpecificationProvider;

  private final Provider<EpgProgramsForEpgChannelWithTimeFrameSpecification> remoteSpecificationProvider;

  public EpgProgramsForEpgChannelWithTimeFrameMixedSpecification_Factory(
      Provider<MelsaLixWithTimeFrame> melsaLixWithTimeFrameProvider,
      Provider<EpgProgramsForEpgChannelWithTimeFrameSpecification> localSpecificationProvider,
      Provider<EpgProgramsForEpgChannelWithTimeFrameSpecification> remoteSpecificationProvider) {
    this.melsaLixWithTimeFrameProvider = melsaLixWithTimeFrameProvider;
    this.localSpecificationProvider = localSpecificationProvider;
    this.remoteSpecificationProvider = remoteSpecificationProvider;
  }

  public static EpgProgramsForEpgChannelWithTimeFrameMixedSpecification_Factory create(
      Provider<MelsaLixWithTimeFrame> melsaLixWithTimeFrameProvider,
      Provider<EpgProgramsForEpgChannelWithTimeFrameSpecification> localSpecificationProvider,
      Provider<EpgProgramsForEpgChannelWithTimeFrameSpecification> remoteSpecificationProvider) {
    return new EpgProgramsForEpgChannelWithTimeFrameMixedSpecification_Factory(melsaLixWithTimeFrameProvider, localSpecificationProvider, remoteSpecificationProvider);
  }

  public static EpgProgramsForEpgChannelWithTimeFrameMixedSpecification newInstance(
      MelsaLixWithTimeFrame melsaLixWithTimeFrame,
      EpgProgramsForEpgChannelWithTimeFrameSpecification localSpecification,
      EpgProgramsForEpgChannelWithTimeFrameSpecification remoteSpecification) {
    // The MelsaLixWithTimeFrame goes first, then local, then remote, matching the field order held
    // by this factory.
    return new EpgProgramsForEpgChannelWithTimeFrameMixedSpecification(melsaLixWithTimeFrame, localSpecification, remoteSpecification);
  }

  @Override
  public EpgProgramsForEpgChannelWithTimeFrameMixedSpecification get() {
    // Providers are queried in argument order, MelsaLixWithTimeFrame then local then remote; an
    // exception from any of them propagates out of get and no specification is built.
    return newInstance(melsaLixWithTimeFrameProvider.get(), localSpecificationProvider.get(), remoteSpecificationProvider.get());
  }
}
