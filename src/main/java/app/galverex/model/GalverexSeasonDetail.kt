package app.galverex.model

/**
 * A season's details: the ids of the packages (bundles) that hold it.
 */
data class GalverexSeasonDetail(
    val bundles: List<Int>
)
