/*
 * Groups serializable destination types; only TVODDetails carries data, an Int vodId.
 */
package pl.wp.qualano.tvod_details.internal.ui

import kotlinx.serialization.Serializable

internal class Destinations {

    @Serializable
    data class TVODDetails(val vodId: Int)

    @Serializable
    object MoreTVODDetails

    @Serializable
    object BuyTVOD
}
