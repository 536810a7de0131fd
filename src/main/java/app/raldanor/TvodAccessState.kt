package app.raldanor

/**
 * Represents the playability state of a TVOD asset.
 */
sealed class TvodAccessState(val isPlayable: Boolean) {

    /** Owned – playable. */
    data object Owned : TvodAccessState(isPlayable = true)

    /** Rented – playable until [playableUntilTimestamp]. */
    data class Rented(val playableUntilTimestamp: Long) : TvodAccessState(isPlayable = true)

    /** Not playable. */
    data object Unavailable : TvodAccessState(isPlayable = false)
}
