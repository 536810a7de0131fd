/*
 * Supplies AllEpgTvProvidersFileSpecification instances to Dagger with no dependencies; one shared
 * factory object is reused while each get call builds a new specification.
 */
package pl.wp.qualano.data.rdp.specification.impl.file.epg_tv_provider;

import dagger.internal.Factory;

public final class AllEpgTvProvidersFileSpecification_Factory implements Factory<AllEpgTvProvidersFileSpecification> {
  public static AllEpgTvProvidersFileSpecification_Factory create() {
    // InstanceHolder creates INSTANCE only when the class is first touched, so every call to
    // create returns that same factory.
    return InstanceHolder.INSTANCE;
  }

  public static AllEpgTvProvidersFileSpecification newInstance() {
    return new AllEpgTvProvidersFileSpecification();
  }

  @Override
  public AllEpgTvProvidersFileSpecification get() {
    return newInstance();
  }

  public static final class InstanceHolder {
    static final AllEpgTvProvidersFileSpecification_Factory INSTANCE = new AllEpgTvProvidersFileSpecification_Factory();

    private InstanceHolder() {
    }
  }
}
