package app.routing

/**
 * A VOD list opened by its slug; "/vod/<slug>" links map here.
 */
data class ListRoute(val slug: String)
