/*
 * Appends to the receiver two modifiers, each built from two values of the given constraints, in
 * fixed order.
 */
package app.ui.layout

import androidx.compose.foundation.layout.j
import androidx.compose.foundation.layout.u_2
import androidx.compose.foundation.layout.x
import androidx.compose.ui.Modifier

fun Modifier.applyBoxSize(boxConstraints: u_2): Modifier =
    this.then(Modifier.x(boxConstraints.i(), boxConstraints.f()))
        .then(Modifier.j(boxConstraints.l(), boxConstraints.h()))
