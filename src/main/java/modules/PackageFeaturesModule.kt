/*
 * Builds ChannelPackageFeaturesUseCase instances and picks a Google or a Stripe variant. The three
 * create methods are identical, so the variants differ only in the repository and specification
 * passed in. selectPackageFeatures reads isStripeBillingEnabled() when it is called, so both
 * variants are built before one is chosen.
 */
package modules

import billing.isStripeBillingEnabled
import app.packages.PackageFeatures
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.channel_package_features.ChannelPackageFeaturesSpecification
import pl.wp.qualano.viper.androidtv._util.usecase.ChannelPackageFeaturesUseCase

internal class PackageFeaturesModule {

    /**
     * Returns stripePackageFeatures when the flag is true and googlePackageFeatures otherwise; the
     * other one goes unused.
     */
    fun selectPackageFeatures(
        googlePackageFeatures: ChannelPackageFeaturesUseCase,
        stripePackageFeatures: ChannelPackageFeaturesUseCase
    ): ChannelPackageFeaturesUseCase =
        if (isStripeBillingEnabled()) stripePackageFeatures else googlePackageFeatures

    /**
     * Same construction as the two billing-specific create methods.
     */
    fun createPackageFeatures(
        repository: Repository<PackageFeatures>,
        packageFeaturesSpecification: ChannelPackageFeaturesSpecification
    ): ChannelPackageFeaturesUseCase = ChannelPackageFeaturesUseCase(
        repository,
        packageFeaturesSpecification
    )

    fun createGooglePackageFeatures(
        repository: Repository<PackageFeatures>,
        packageFeaturesSpecification: ChannelPackageFeaturesSpecification
    ): ChannelPackageFeaturesUseCase = ChannelPackageFeaturesUseCase(
        repository,
        packageFeaturesSpecification
    )

    fun createStripePackageFeatures(
        repository: Repository<PackageFeatures>,
        packageFeaturesSpecification: ChannelPackageFeaturesSpecification
    ): ChannelPackageFeaturesUseCase = ChannelPackageFeaturesUseCase(
        repository,
        packageFeaturesSpecification
    )
}
