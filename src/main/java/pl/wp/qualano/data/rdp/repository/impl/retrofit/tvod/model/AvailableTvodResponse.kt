/*
 * Product id that defaults to 0, with an expiry string that can be null.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.tvod.model

data class AvailableTvodResponse(
        val productId: Int = 0,
        val availableTill: String?
)
