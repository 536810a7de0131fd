package pl.wp.qualano.viper.search

/**
 * Rank of a search hit: the lower the value, the earlier it is listed.
 */
enum class PrineZoPriority(val value: Int) {
    HIGH(0),
    NORMAL(1),
    LOW(2),
    LOWEST(3)
}
