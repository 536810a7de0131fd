/*
 * Wraps a list of vod models together with the paging counts held in Meta.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_vod.model

data class GalverexVodResponse(
    val items: List<GalverexVodModel>,
    val meta: Meta
) {

    data class Meta(
        val firstResult: Int,
        val maxResults: Int,
        val totalCount: Int
    )
}
