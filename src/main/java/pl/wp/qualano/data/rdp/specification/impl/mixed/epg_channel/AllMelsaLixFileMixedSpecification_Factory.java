package pl.wp.qualano.data.rdp.specification.impl.mixed.epg_channel;

import aj.DaggerProvider;
import aj.ValueProvider;

import pl.wp.qualano.data.rdp.specification.base.epg_tv_provider.AllMelsaLixSpecification;

/**
 * Combines three sources of the same specification type: file, local and remote.
 */
public final class AllMelsaLixFileMixedSpecification_Factory implements DaggerProvider<AllMelsaLixFileMixedSpecification> {
  private final ValueProvider<AllMelsaLixSpecification> fileSpecificationProvider;

  private final ValueProvider<AllMelsaLixSpecification> localSpecificationProvider;

  private final ValueProvider<AllMelsaLixSpecification> remoteSpecificationProvider;

  /**
   * All three parameters share one type, so their order (file, local, remote) must match the mixed
   * specification's constructor or the sources are silently mixed up.
   */
  public AllMelsaLixFileMixedSpecification_Factory(
      ValueProvider<AllMelsaLixSpecification> fileSpecificationProvider,
      ValueProvider<AllMelsaLixSpecification> localSpecificationProvider,
      ValueProvider<AllMelsaLixSpecification> remoteSpecificationProvider) {
    this.fileSpecificationProvider = fileSpecificationProvider;
    this.localSpecificationProvider = localSpecificationProvider;
    this.remoteSpecificationProvider = remoteSpecificationProvider;
  }

  public static AllMelsaLixFileMixedSpecification_Factory create(
      ValueProvider<AllMelsaLixSpecification> fileSpecificationProvider,
      ValueProvider<AllMelsaLixSpecification> localSpecificationProvider,
      ValueProvider<AllMelsaLixSpecification> remoteSpecificationProvider) {
    return new AllMelsaLixFileMixedSpecification_Factory(fileSpecificationProvider, localSpecificationProvider, remoteSpecificationProvider);
  }

  public static AllMelsaLixFileMixedSpecification newInstance(
      AllMelsaLixSpecification fileSpecification,
      AllMelsaLixSpecification localSpecification,
      AllMelsaLixSpecification remoteSpecification) {
    return new AllMelsaLixFileMixedSpecification(fileSpecification, localSpecification, remoteSpecification);
  }

  @Override
  public AllMelsaLixFileMixedSpecification get() {
    // Providers are read in file, local, remote order, and each call yields a new mixed
    // specification.
    return newInstance(fileSpecificationProvider.get(), localSpecificationProvider.get(), remoteSpecificationProvider.get());
  }
}
