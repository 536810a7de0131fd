/*
 * Holds a fixed vertical-fit flag and reports it through AdaptiveLayoutScope.
 */
package pl.wp.qualano.compose_util

data class AdaptiveLayoutScopeImpl(
    private val fitsVertically: Boolean,
) : AdaptiveLayoutScope {
    override fun fitsVertically(): Boolean = fitsVertically
}
