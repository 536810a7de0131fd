package pl.wp.qualano.data.rdp.specification.impl.mixed.channel_category;

import aj.DaggerProvider;
import aj.ValueProvider;

import pl.wp.qualano.data.rdp.specification.base.channel_categories.AllChannelCategorySpecification;

/**
 * Pairs a local and a remote category specification into one mixed specification.
 */
public final class AllChannelCategoryMixedSpecification_Factory implements DaggerProvider<AllChannelCategoryMixedSpecification> {
  private final ValueProvider<AllChannelCategorySpecification> localSpecificationProvider;

  private final ValueProvider<AllChannelCategorySpecification> remoteSpecificationProvider;

  /**
   * Both parameters share one type, so their order alone decides which is local and which is
   * remote.
   */
  public AllChannelCategoryMixedSpecification_Factory(
      ValueProvider<AllChannelCategorySpecification> localSpecificationProvider,
      ValueProvider<AllChannelCategorySpecification> remoteSpecificationProvider) {
    this.localSpecificationProvider = localSpecificationProvider;
    this.remoteSpecificationProvider = remoteSpecificationProvider;
  }

  public static AllChannelCategoryMixedSpecification_Factory create(
      ValueProvider<AllChannelCategorySpecification> localSpecificationProvider,
      ValueProvider<AllChannelCategorySpecification> remoteSpecificationProvider) {
    return new AllChannelCategoryMixedSpecification_Factory(localSpecificationProvider, remoteSpecificationProvider);
  }

  public static AllChannelCategoryMixedSpecification newInstance(
      AllChannelCategorySpecification localSpecification,
      AllChannelCategorySpecification remoteSpecification) {
    return new AllChannelCategoryMixedSpecification(localSpecification, remoteSpecification);
  }

  @Override
  public AllChannelCategoryMixedSpecification get() {
    // The local provider is read before the remote one, and both are read again on every call.
    return newInstance(localSpecificationProvider.get(), remoteSpecificationProvider.get());
  }
}
