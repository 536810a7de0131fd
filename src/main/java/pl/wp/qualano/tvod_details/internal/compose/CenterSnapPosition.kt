/*
 * Works out how far a container must scroll to center a child. It aims the child's leading edge at
 * half the container minus half the child. The scroll distance is the child's current offset minus
 * that target.
 */
package pl.wp.qualano.tvod_details.internal.compose

import androidx.compose.foundation.gestures.BringIntoViewSpec
import kotlin.math.abs

/**
 * Brings the requested item into view so that it ends up centered in the container.
 */
@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
class CenterSnapPosition : BringIntoViewSpec {
    override fun calculateScrollDistance(
        offset: Float,
        size: Float,
        containerSize: Float
    ): Float {
        val childSize = abs(size + offset - offset)
        val childSmallerThanParent = childSize <= containerSize
        val initialTargetForLeadingEdge = containerSize / 2f - childSize / 2f
        val spaceAvailableToShowItem = containerSize - initialTargetForLeadingEdge

        val targetForLeadingEdge =
            if (childSmallerThanParent && spaceAvailableToShowItem < childSize) {
                containerSize - childSize
            } else {
                initialTargetForLeadingEdge
            }

        // For example, a container of 100, a child of 20 and an offset of 300 give a target of 40
        // and a scroll distance of 260.
        return offset - targetForLeadingEdge
    }
}
