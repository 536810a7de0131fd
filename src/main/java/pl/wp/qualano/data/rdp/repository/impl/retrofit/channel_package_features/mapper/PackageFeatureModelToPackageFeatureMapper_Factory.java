/*
 * Provides PackageFeatureModelToPackageFeatureMapper to Dagger. The mapper has no dependencies, so
 * one lazily created factory is shared by all callers of create(), while get() makes a new mapper
 * each time.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_package_features.mapper;

import dagger.internal.Factory;

public final class PackageFeatureModelToPackageFeatureMapper_Factory implements Factory<PackageFeatureModelToPackageFeatureMapper> {
  public static final class InstanceHolder {
    /**
     * Created on the first read of InstanceHolder, a step that JVM class initialization performs
     * once.
     */
    static final PackageFeatureModelToPackageFeatureMapper_Factory INSTANCE = new PackageFeatureModelToPackageFeatureMapper_Factory();

    private InstanceHolder() {}
  }

  public static PackageFeatureModelToPackageFeatureMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PackageFeatureModelToPackageFeatureMapper newInstance() {
    return new PackageFeatureModelToPackageFeatureMapper();
  }

  @Override
  public PackageFeatureModelToPackageFeatureMapper get() {
    return newInstance();
  }
}
