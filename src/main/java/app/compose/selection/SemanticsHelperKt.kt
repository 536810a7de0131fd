/*
 * Adds a semantics modifier whose block calls hideFromAccessibility, which passes the receiver to
 * SemanticsPropertiesKt.V.
 */
package app.compose.selection

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertiesKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics

internal fun Modifier.withSemantics(): Modifier =
    semantics {
        hideFromAccessibility(this)
    }

internal fun hideFromAccessibility(
    properties: SemanticsPropertyReceiver,
) {
    SemanticsPropertiesKt.V(properties)
}
