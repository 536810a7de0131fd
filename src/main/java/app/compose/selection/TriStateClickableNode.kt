/*
 * A ClickableNode that reports a three-valued ToggleableState through the toggleableState
 * semantics property. The node is built with an initial state and refreshed through
 * updateToggleable. That method stores a changed state and asks for the semantics to be rebuilt,
 * then passes the clickable inputs on to ClickableNode.update with onClickLabel always null.
 */
package app.compose.selection

import androidx.compose.foundation.ClickableNode
import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.node.invalidateSemantics
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.toggleableState
import androidx.compose.ui.state.ToggleableState

internal class TriStateClickableNode(
    state: ToggleableState,
    interactionSource: MutableInteractionSource,
    indicationNodeFactory: IndicationNodeFactory?,
    useLocalIndication: Boolean,
    enabled: Boolean,
    role: Role?,
    onClick: () -> Unit,
) : ClickableNode(
    interactionSource = interactionSource,
    indicationNodeFactory = indicationNodeFactory,
    useLocalIndication = useLocalIndication,
    enabled = enabled,
    onClickLabel = null,
    role = role,
    onClick = onClick,
) {
    /**
     * Read by L2 when the semantics are built; assigning it directly does not trigger
     * invalidateSemantics, while updateToggleable does.
     */
    var toggleState: ToggleableState = state

    override fun SemanticsPropertyReceiver.L2() {
        toggleableState = toggleState
    }

    fun updateToggleable(
        state: ToggleableState,
        interactionSource: MutableInteractionSource,
        indicationNodeFactory: IndicationNodeFactory?,
        useLocalIndication: Boolean,
        enabled: Boolean,
        role: Role?,
        onClick: () -> Unit,
    ) {
        // Rebuilding the semantics only on a real change avoids extra semantics work when the node
        // is recomposed with the same state.
        if (toggleState != state) {
            toggleState = state
            invalidateSemantics()
        }

        // Called on every update, so the handler, role and enabled flag stay current even when the
        // state is unchanged.
        super.update(
            interactionSource = interactionSource,
            indicationNodeFactory = indicationNodeFactory,
            useLocalIndication = useLocalIndication,
            enabled = enabled,
            onClickLabel = null,
            role = role,
            onClick = onClick,
        )
    }
}
