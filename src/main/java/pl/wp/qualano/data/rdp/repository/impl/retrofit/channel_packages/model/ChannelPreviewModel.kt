/*
 * Describes one channel shown inside a package; every field is nullable and defaults to null when
 * absent.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_packages.model

import com.google.gson.annotations.SerializedName

data class ChannelPreviewModel(
        val id: Int? = null,
        val name: String? = null,
        val thumbnail: String? = null,
        @SerializedName("is_guaranteed")
        val isGuaranteed: Boolean? = null
)
