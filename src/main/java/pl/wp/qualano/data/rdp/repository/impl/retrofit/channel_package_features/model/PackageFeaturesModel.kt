/*
 * Gson model for a package's feature set. The JSON keys features_active, features_inactive,
 * package and tab_label map to the Kotlin properties below.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_package_features.model

import com.google.gson.annotations.SerializedName

/**
 * packageLabel is nullable, unlike the two feature lists, so readers must handle both null and
 * empty.
 */
data class PackageFeaturesModel(
    @SerializedName("features_active")
    val activeFeatures: List<PackageFeatureModel> = emptyList(),
    @SerializedName("features_inactive")
    val inactiveFeatures: List<PackageFeatureModel> = emptyList(),
    @SerializedName("package")
    val packageId: Int? = null,
    @SerializedName("tab_label")
    val packageLabel: List<PackageLabelModel>? = emptyList()
)
