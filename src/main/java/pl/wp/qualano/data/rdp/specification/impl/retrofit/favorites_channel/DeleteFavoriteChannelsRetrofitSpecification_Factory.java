/*
 * Builds DeleteFavoriteChannelsRetrofitSpecification objects for Dagger from a list of channel
 * integers that an injected Provider supplies. create() wraps that provider in a new factory.
 * get() reads the current list and hands it to newInstance, which passes it to the specification's
 * constructor.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.favorites_channel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.util.List;

public final class DeleteFavoriteChannelsRetrofitSpecification_Factory implements Factory<DeleteFavoriteChannelsRetrofitSpecification> {
  /**
   * Held for the factory's lifetime and queried lazily, not at construction.
   */
  private final Provider<List<Integer>> channelsToDeleteProvider;

  public DeleteFavoriteChannelsRetrofitSpecification_Factory(
      Provider<List<Integer>> channelsToDeleteProvider) {
    this.channelsToDeleteProvider = channelsToDeleteProvider;
  }

  @Override
  public DeleteFavoriteChannelsRetrofitSpecification get() {
    // The provider is asked again on each get() call, so each specification receives whatever list
    // the provider yields at that moment.
    return newInstance(channelsToDeleteProvider.get());
  }

  public static DeleteFavoriteChannelsRetrofitSpecification_Factory create(
      Provider<List<Integer>> channelsToDeleteProvider) {
    return new DeleteFavoriteChannelsRetrofitSpecification_Factory(channelsToDeleteProvider);
  }

  public static DeleteFavoriteChannelsRetrofitSpecification newInstance(
      List<Integer> channelsToDelete) {
    return new DeleteFavoriteChannelsRetrofitSpecification(channelsToDelete);
  }
}
