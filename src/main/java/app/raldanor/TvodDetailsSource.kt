/*
 * Fetches TVOD details for a VOD id in a suspending call, visible only within its module.
 */
package app.raldanor

import pl.wp.qualano.tvod_details.model.TVODDetails

internal interface TvodDetailsSource {
    suspend fun fetchDetails(vodId: Int): TVODDetails
}
