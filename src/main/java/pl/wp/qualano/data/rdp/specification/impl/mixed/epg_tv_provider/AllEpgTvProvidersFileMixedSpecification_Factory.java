/*
 * Supplies AllEpgTvProvidersFileMixedSpecification instances to Dagger by combining three
 * AllEpgTvProvidersSpecification sources, held as file, local and remote providers. get resolves
 * the three providers in that order. It passes the results by position to newInstance, which
 * forwards them unchanged to the target constructor.
 */
package pl.wp.qualano.data.rdp.specification.impl.mixed.epg_tv_provider;

import dagger.internal.Factory;
import javax.inject.Provider;

import pl.wp.qualano.data.rdp.specification.base.epg_tv_provider.AllEpgTvProvidersSpecification;

public final class AllEpgTvProvidersFileMixedSpecification_Factory implements Factory<AllEpgTvProvidersFileMixedSpecification> {
  /**
   * All three providers have the same type, so the file, local and remote roles are set only by
   * argument order in the constructor, create and newInstance.
   */
  private final Provider<AllEpgTvProvidersSpecification> fileSpecificationProvider;

  private final Provider<AllEpgTvProvidersSpecification> localSpecificationProvider;

  private final Provider<AllEpgTvProvidersSpecification> remoteSpecificationProvider;

  public AllEpgTvProvidersFileMixedSpecification_Factory(
      Provider<AllEpgTvProvidersSpecification> fileSpecificationProvider,
      Provider<AllEpgTvProvidersSpecification> localSpecificationProvider,
      Provider<AllEpgTvProvidersSpecification> remoteSpecificationProvider) {
    this.fileSpecificationProvider = fileSpecificationProvider;
    this.localSpecificationProvider = localSpecificationProvider;
    this.remoteSpecificationProvider = remoteSpecificationProvider;
  }

  @Override
  public AllEpgTvProvidersFileMixedSpecification get() {
    // The provider calls run left to right as file, local, remote, and every call to get builds a
    // new object.
    return newInstance(fileSpecificationProvider.get(), localSpecificationProvider.get(), remoteSpecificationProvider.get());
  }

  public static AllEpgTvProvidersFileMixedSpecification_Factory create(
      Provider<AllEpgTvProvidersSpecification> fileSpecificationProvider,
      Provider<AllEpgTvProvidersSpecification> localSpecificationProvider,
      Provider<AllEpgTvProvidersSpecification> remoteSpecificationProvider) {
    return new AllEpgTvProvidersFileMixedSpecification_Factory(fileSpecificationProvider, localSpecificationProvider, remoteSpecificationProvider);
  }

  /**
   * newInstance skips the providers and serves callers that already hold the three specifications.
   */
  public static AllEpgTvProvidersFileMixedSpecification newInstance(
      AllEpgTvProvidersSpecification fileSpecification,
      AllEpgTvProvidersSpecification localSpecification,
      AllEpgTvProvidersSpecification remoteSpecification) {
    return new AllEpgTvProvidersFileMixedSpecification(fileSpecification, localSpecification, remoteSpecification);
  }
}
