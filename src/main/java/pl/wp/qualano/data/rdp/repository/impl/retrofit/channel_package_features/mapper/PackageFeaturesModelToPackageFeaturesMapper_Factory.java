/*
 * Builds PackageFeaturesModelToPackageFeaturesMapper objects for Dagger from two mappers: one from
 * PackageFeatureModel to PackageFeature and one from PackageLabelModel to PackageLabel. Both are
 * held as providers typed by the BaseMapper interface, so this factory depends on whatever
 * implementations are bound for those type pairs rather than on concrete mapper classes. get()
 * resolves the feature mapper first, then the label mapper, and passes them to newInstance() in
 * that order.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_package_features.mapper;

import dagger.internal.Factory;
import dagger.internal.Provider;

import app.packages.PackageFeature;
import app.packages.PackageLabel;

import pl.wp.qualano.data.rdp.repository.base.BaseMapper;
import pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_package_features.model.PackageFeatureModel;
import pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_package_features.model.PackageLabelModel;

public final class PackageFeaturesModelToPackageFeaturesMapper_Factory implements Factory<PackageFeaturesModelToPackageFeaturesMapper> {
  private final Provider<BaseMapper<PackageFeatureModel, PackageFeature>> packageFeatureMapperProvider;

  private final Provider<BaseMapper<PackageLabelModel, PackageLabel>> packageLabelMapperProvider;

  public PackageFeaturesModelToPackageFeaturesMapper_Factory(
      Provider<BaseMapper<PackageFeatureModel, PackageFeature>> packageFeatureMapperProvider,
      Provider<BaseMapper<PackageLabelModel, PackageLabel>> packageLabelMapperProvider) {
    this.packageFeatureMapperProvider = packageFeatureMapperProvider;
    this.packageLabelMapperProvider = packageLabelMapperProvider;
  }

  public static PackageFeaturesModelToPackageFeaturesMapper_Factory create(
      Provider<BaseMapper<PackageFeatureModel, PackageFeature>> packageFeatureMapperProvider,
      Provider<BaseMapper<PackageLabelModel, PackageLabel>> packageLabelMapperProvider) {
    return new PackageFeaturesModelToPackageFeaturesMapper_Factory(packageFeatureMapperProvider, packageLabelMapperProvider);
  }

  /**
   * The argument order must match the mapper constructor, with the feature mapper first and the
   * label mapper second. Swapping them would not compile, because the two BaseMapper parameter
   * types differ.
   */
  public static PackageFeaturesModelToPackageFeaturesMapper newInstance(
      BaseMapper<PackageFeatureModel, PackageFeature> packageFeatureMapper,
      BaseMapper<PackageLabelModel, PackageLabel> packageLabelMapper) {
    return new PackageFeaturesModelToPackageFeaturesMapper(packageFeatureMapper, packageLabelMapper);
  }

  @Override
  public PackageFeaturesModelToPackageFeaturesMapper get() {
    // A new composite mapper is built on every call.
    return newInstance(packageFeatureMapperProvider.get(), packageLabelMapperProvider.get());
  }
}
