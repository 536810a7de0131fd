/*
 * Nullable response shape: a list of bundles, each with an optional external id.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_season_detail.model

data class GalverexSeasonDetailModel(
    val bundles: List<Bundle>?
) {
    data class Bundle(
        val externalUid: String?
    )
}
