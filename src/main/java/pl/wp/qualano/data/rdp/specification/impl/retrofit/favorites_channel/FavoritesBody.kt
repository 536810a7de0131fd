/*
 * Request body shared by the add and delete favourites calls, holding channel ids.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.favorites_channel

data class FavoritesBody(
    val channels: List<Int>
)
