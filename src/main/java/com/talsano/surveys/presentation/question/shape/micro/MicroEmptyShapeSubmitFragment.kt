/*
 * Supplies a submit fragment for micro shape questions whose applyColorScheme does nothing.
 */
package com.talsano.surveys.presentation.question.shape.micro

import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.presentation.question.shape.ShapeSubmitFragment

internal class MicroEmptyShapeSubmitFragment : ShapeSubmitFragment<MicroColorScheme>() {
    override fun applyColorScheme(colorScheme: MicroColorScheme) {
        // empty
    }
}
