/*
 * Creates GuestChannelsAscendingPositionMixedSpecification objects from a local
 * AllChannelsAscendingPositionSpecification and a remote
 * GuestChannelsAscendingPositionSpecification, each taken from its own provider. The local side
 * uses the all-channels type while the remote side uses the guest type, so the compiler keeps the
 * two from being swapped. Each get call queries both providers again.
 */
package pl.wp.qualano.data.rdp.specification.impl.mixed.channel;

import dagger.internal.Factory;
import javax.inject.Provider;

import pl.wp.qualano.data.rdp.specification.base.channel.AllChannelsAscendingPositionSpecification;
import pl.wp.qualano.data.rdp.specification.base.channel.GuestChannelsAscendingPositionSpecification;

public final class GuestChannelsAscendingPositionMixedSpecification_Factory implements Factory<GuestChannelsAscendingPositionMixedSpecification> {
  private final Provider<AllChannelsAscendingPositionSpecification> localSpecificationProvider;

  /**
   * The remote side is typed to the guest specification while the local side reuses the
   * all-channels one, so guest filtering applies only to the remote half passed to the
   * constructor.
   */
  private final Provider<GuestChannelsAscendingPositionSpecification> remoteSpecificationProvider;

  public GuestChannelsAscendingPositionMixedSpecification_Factory(
      Provider<AllChannelsAscendingPositionSpecification> localSpecificationProvider,
      Provider<GuestChannelsAscendingPositionSpecification> remoteSpecificationProvider) {
    this.localSpecificationProvider = localSpecificationProvider;
    this.remoteSpecificationProvider = remoteSpecificationProvider;
  }

  public static GuestChannelsAscendingPositionMixedSpecification_Factory create(
      Provider<AllChannelsAscendingPositionSpecification> localSpecificationProvider,
      Provider<GuestChannelsAscendingPositionSpecification> remoteSpecificationProvider) {
    return new GuestChannelsAscendingPositionMixedSpecification_Factory(localSpecificationProvider, remoteSpecificationProvider);
  }

  public static GuestChannelsAscendingPositionMixedSpecification newInstance(
      AllChannelsAscendingPositionSpecification localSpecification,
      GuestChannelsAscendingPositionSpecification remoteSpecification) {
    return new GuestChannelsAscendingPositionMixedSpecification(localSpecification, remoteSpecification);
  }

  @Override
  public GuestChannelsAscendingPositionMixedSpecification get() {
    // Both providers are asked in constructor order, local then remote; an exception from either
    // one propagates out of get and no specification is built.
    return newInstance(localSpecificationProvider.get(), remoteSpecificationProvider.get());
  }
}
