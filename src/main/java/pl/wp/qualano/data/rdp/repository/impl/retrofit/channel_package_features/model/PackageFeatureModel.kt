/*
 * Gson model for one package feature, with an optional description and icon.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_package_features.model

data class PackageFeatureModel(
    val description: String?,
    val icon: String?
)
