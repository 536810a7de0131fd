/*
 * Holds one season as read from the remote response, with the parent serial nested inside it.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_season.model

import pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_vod.model.GalverexVodModel

data class GalverexSeasonModel(
    val externalUid: String?,
    val id: Int,
    val number: Int?,
    val serial: Serial?,
    val title: String?,
    val type: String?
) {
    /**
     * The season mapper reads only the serial's id, title and type, so the other fields are not
     * passed on.
     */
    data class Serial(
        val id: Int,
        val hd: Boolean?,
        val uhd: Boolean?,
        val mainCategory: GalverexVodModel.MainCategory?,
        val showRecommendations: Boolean?,
        val since: String?,
        val slug: String?,
        val title: String?,
        val type: String?
    )
}
