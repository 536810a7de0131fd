/*
 * Holds the id, name and thumbnail of one channel listed in a package.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.channel_package.model

data class ChannelPreviewModel(
    val id: Int? = null,
    val name: String? = null,
    val thumbnail: String? = null
)
