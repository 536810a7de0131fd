package app.pointer

import androidx.compose.ui.node.DelegatableNode

/**
 * A [DelegatableNode] that takes part in input handling through [onPointerEvent] and
 * [onPointerCancel].
 */
public interface PointerEventHandler : DelegatableNode {

    /** Called when a [PointerEvent] is delivered to this node. */
    public fun onPointerEvent(pointerEvent: PointerEvent): Boolean

    /** Called when pointer input delivered to this node is cancelled. */
    public fun onPointerCancel(pointerEvent: PointerEvent): Boolean
}
