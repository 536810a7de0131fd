/*
 * A ClickableNode that also carries a selected flag into its semantics. It is built with the
 * selection and the usual clickable inputs, and later refreshed through updateSelectable. That
 * method stores a new selection and asks for the semantics to be rebuilt, then passes every other
 * input on to ClickableNode.update. onClickLabel is always null, both when the node is built and
 * when it is updated.
 */
package app.compose.selection

import androidx.compose.foundation.ClickableNode
import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.node.invalidateSemantics
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertiesKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal class SelectableClickableNode(
    selected: Boolean,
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
     * Holds the current selection; L2 reads it each time the semantics are rebuilt.
     */
    private var selected: Boolean = selected

    /**
     * Passes this receiver and the stored selection to SemanticsPropertiesKt.j0.
     */
    override fun SemanticsPropertyReceiver.L2() {
        SemanticsPropertiesKt.j0(this, selected)
    }

    /**
     * Updates the node when its inputs change; semantics are invalidated
     * only when the selection changed.
     */
    fun updateSelectable(
        selected: Boolean,
        interactionSource: MutableInteractionSource,
        indicationNodeFactory: IndicationNodeFactory?,
        useLocalIndication: Boolean,
        enabled: Boolean,
        role: Role?,
        onClick: () -> Unit,
    ) {
        // Without invalidateSemantics, L2 would not run again and the old value would stay
        // visible.
        if (this.selected != selected) {
            this.selected = selected
            invalidateSemantics()
        }

        // Runs even when the selection did not change, so a new click handler, role or enabled
        // state still reaches ClickableNode.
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
