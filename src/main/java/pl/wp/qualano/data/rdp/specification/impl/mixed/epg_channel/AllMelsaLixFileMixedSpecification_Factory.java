/*
 * Builds AllMelsaLixFileMixedSpecification objects from three AllMelsaLixSpecification sources,
 * for file, local and remote, each held as its own provider. All three providers are asked again
 * on every get call, and their results are passed in that fixed order to the constructor.
 */
package pl.wp.qualano.data.rdp.specification.impl.mixed.epg_channel;

import dagger.internal.Factory;
import javax.inject.Provider;

import pl.wp.qualano.data.rdp.specification.base.epg_tv_provider.AllMelsaLixSpecification;

public final class AllMelsaLixFileMixedSpecification_Factory implements Factory<AllMelsaLixFileMixedSpecification> {
  /**
   * The file, local and remote providers all have the same type, so only their order in the
   * constructor, create and newInstance keeps their roles apart; no type check catches a swap.
   */
  private final Provider<AllMelsaLixSpecification> fileSpecificationProvider;

  private final Provider<AllMelsaLixSpecification> localSpecificationProvider;

  private final Provider<AllMelsaLixSpecification> remoteSpecificationProvider;

  public AllMelsaLixFileMixedSpecification_Factory(
      Provider<AllMelsaLixSpecification> fileSpecificationProvider,
      Provider<AllMelsaLixSpecification> localSpecificationProvider,
      Provider<AllMelsaLixSpecification> remoteSpecificationProvider) {
    this.fileSpecificationProvider = fileSpecificationProvider;
    this.localSpecificationProvider = localSpecificationProvider;
    this.remoteSpecificationProvider = remoteSpecificationProvider;
  }

  public static AllMelsaLixFileMixedSpecification_Factory create(
      Provider<AllMelsaLixSpecification> fileSpecificationProvider,
      Provider<AllMelsaLixSpecification> localSpecificationProvider,
      Provider<AllMelsaLixSpecification> remoteSpecificationProvider) {
    return new AllMelsaLixFileMixedSpecification_Factory(fileSpecificationProvider, localSpecificationProvider, remoteSpecificationProvider);
  }

  public static AllMelsaLixFileMixedSpecification newInstance(
      AllMelsaLixSpecification fileSpecification,
      AllMelsaLixSpecification localSpecification,
      AllMelsaLixSpecification remoteSpecification) {
    // Arguments go to the constructor in the order file, local, remote; for example,
    // newInstance(a, b, c) treats a as the file source and c as the remote one.
    return new AllMelsaLixFileMixedSpecification(fileSpecification, localSpecification, remoteSpecification);
  }

  @Override
  public AllMelsaLixFileMixedSpecification get() {
    // Providers are queried left to right, file then local then remote; if one throws, the later
    // ones are not called and no specification is returned.
    return newInstance(fileSpecificationProvider.get(), localSpecificationProvider.get(), remoteSpecificationProvider.get());
  }
}
