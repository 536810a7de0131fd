package app.routing

/**
 * Represents tv screen when used as a route.
 */
data class TvRoute(
        val favourites: Boolean,
        val channelSlug: String?
)
