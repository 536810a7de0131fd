package pl.wp.qualano.compose_util

/**
 * Holds state of a box constraints
 */
interface AdaptiveLayoutScope {
    /**
     * Whether the content fits in the available height of the box.
     */
    fun fitsVertically(): Boolean
}
