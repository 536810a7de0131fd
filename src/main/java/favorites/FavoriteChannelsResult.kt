/*
 * Result holding a single success flag; equality compares that flag.
 */
package favorites

data class FavoriteChannelsResult(val success: Boolean)
