/*
 * Provides PackageLabelModelToPackageLabelMapper to Dagger. The mapper has no dependencies, so
 * create() always returns one shared factory and get() builds a new mapper on each call.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_package_features.mapper;

import dagger.internal.Factory;

public final class PackageLabelModelToPackageLabelMapper_Factory implements Factory<PackageLabelModelToPackageLabelMapper> {
  public static final class InstanceHolder {
    /**
     * Built once, when create() first loads InstanceHolder.
     */
    static final PackageLabelModelToPackageLabelMapper_Factory INSTANCE = new PackageLabelModelToPackageLabelMapper_Factory();

    private InstanceHolder() {}
  }

  public static PackageLabelModelToPackageLabelMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PackageLabelModelToPackageLabelMapper newInstance() {
    return new PackageLabelModelToPackageLabelMapper();
  }

  @Override
  public PackageLabelModelToPackageLabelMapper get() {
    return newInstance();
  }
}
