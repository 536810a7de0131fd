/*
 * Produces AllChannelCategoryMixedSpecification objects by pairing a local and a remote
 * AllChannelCategorySpecification, both taken from providers held for the factory's lifetime. Each
 * get call asks both providers again and passes the results, local first, to the constructor.
 */
package pl.wp.qualano.data.rdp.specification.impl.mixed.channel_category;

import dagger.internal.Factory;
import javax.inject.Provider;

import pl.wp.qualano.data.rdp.specification.base.channel_categories.AllChannelCategorySpecification;

public final class AllChannelCategoryMixedSpecification_Factory implements Factory<AllChannelCategoryMixedSpecification> {
  private final Provider<AllChannelCategorySpecification> localSpecificationProvider;

  /**
   * This field shares its type with the local provider, so only constructor argument order tells
   * them apart; mixing them up would still compile.
   */
  private final Provider<AllChannelCategorySpecification> remoteSpecificationProvider;

  public AllChannelCategoryMixedSpecification_Factory(
      Provider<AllChannelCategorySpecification> localSpecificationProvider,
      Provider<AllChannelCategorySpecification> remoteSpecificationProvider) {
    this.localSpecificationProvider = localSpecificationProvider;
    this.remoteSpecificationProvider = remoteSpecificationProvider;
  }

  public static AllChannelCategoryMixedSpecification_Factory create(
      Provider<AllChannelCategorySpecification> localSpecificationProvider,
      Provider<AllChannelCategorySpecification> remoteSpecificationProvider) {
    return new AllChannelCategoryMixedSpecification_Factory(localSpecificationProvider, remoteSpecificationProvider);
  }

  public static AllChannelCategoryMixedSpecification newInstance(
      AllChannelCategorySpecification localSpecification,
      AllChannelCategorySpecification remoteSpecification) {
    return new AllChannelCategoryMixedSpecification(localSpecification, remoteSpecification);
  }

  @Override
  public AllChannelCategoryMixedSpecification get() {
    // Provider calls run in parameter order, so an exception from the local provider stops the
    // remote one from being asked at all.
    return newInstance(localSpecificationProvider.get(), remoteSpecificationProvider.get());
  }
}
