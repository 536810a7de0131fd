package pl.wp.waves.mapper

/**
 * Turns one form of a statistic event into another.
 */
interface Mapper<R, T> {
    fun map(raw: R): T
}
