/*
 * Pairs a product id with an optional availableTill value.
 */
package app.tornetro

data class AvailableTvod(
        val productId: Int,
        val availableTill: Long?
)
