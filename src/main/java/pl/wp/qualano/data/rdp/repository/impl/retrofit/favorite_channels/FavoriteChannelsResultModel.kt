/*
 * Response body holding a status text. When constructed without a status it defaults to "ok",
 * which the mapper reads as success.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.favorite_channels

data class FavoriteChannelsResultModel(val status: String = "ok")
