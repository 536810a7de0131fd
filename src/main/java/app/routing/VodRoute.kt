/*
 * Route to a VOD item by id. isProgramme is true only for "/vod/programy" links.
 */
package app.routing

data class VodRoute(val vodId: Int, val isProgramme: Boolean)
