/*
 * Builds AllChannelsAscendingPositionMixedSpecification objects by taking one local and one remote
 * AllChannelsAscendingPositionSpecification from Dagger providers and passing both to its
 * constructor. The factory keeps both providers for its whole lifetime and asks each of them again
 * on every get call. Whether the two specifications are shared or new therefore depends on how
 * those providers are scoped.
 */
package pl.wp.qualano.data.rdp.specification.impl.mixed.channel;

import dagger.internal.Factory;
import javax.inject.Provider;

import pl.wp.qualano.data.rdp.specification.base.channel.AllChannelsAscendingPositionSpecification;

public final class AllChannelsAscendingPositionMixedSpecification_Factory implements Factory<AllChannelsAscendingPositionMixedSpecification> {
  /**
   * Both provider fields have the same type, so only argument position separates local from
   * remote; swapping them at construction would compile but would pass the specifications the
   * wrong way round.
   */
  private final Provider<AllChannelsAscendingPositionSpecification> localSpecificationProvider;

  private final Provider<AllChannelsAscendingPositionSpecification> remoteSpecificationProvider;

  public AllChannelsAscendingPositionMixedSpecification_Factory(
      Provider<AllChannelsAscendingPositionSpecification> localSpecificationProvider,
      Provider<AllChannelsAscendingPositionSpecification> remoteSpecificationProvider) {
    this.localSpecificationProvider = localSpecificationProvider;
    this.remoteSpecificationProvider = remoteSpecificationProvider;
  }

  public static AllChannelsAscendingPositionMixedSpecification_Factory create(
      Provider<AllChannelsAscendingPositionSpecification> localSpecificationProvider,
      Provider<AllChannelsAscendingPositionSpecification> remoteSpecificationProvider) {
    return new AllChannelsAscendingPositionMixedSpecification_Factory(localSpecificationProvider, remoteSpecificationProvider);
  }

  public static AllChannelsAscendingPositionMixedSpecification newInstance(
      AllChannelsAscendingPositionSpecification localSpecification,
      AllChannelsAscendingPositionSpecification remoteSpecification) {
    return new AllChannelsAscendingPositionMixedSpecification(localSpecification, remoteSpecification);
  }

  @Override
  public AllChannelsAscendingPositionMixedSpecification get() {
    // The local specification is requested first and fills the constructor's first parameter, with
    // the remote one second; an exception from either provider leaves get without building
    // anything.
    return newInstance(localSpecificationProvider.get(), remoteSpecificationProvider.get());
  }
}
