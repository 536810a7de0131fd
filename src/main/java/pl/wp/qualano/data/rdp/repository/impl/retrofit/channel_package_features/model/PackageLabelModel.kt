/*
 * Gson model for a tab label's text, text color and background color.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_package_features.model

import com.google.gson.annotations.SerializedName

data class PackageLabelModel(
    val color: String?,
    @SerializedName("bg_color")
    val backgroundColor: String?,
    val text: String?
)
