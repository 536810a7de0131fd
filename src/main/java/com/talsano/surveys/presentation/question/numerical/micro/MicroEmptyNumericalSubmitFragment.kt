/*
 * Fills the numerical submit slot for this theme with nothing to style, since applyColorScheme
 * ignores the scheme.
 */
package com.talsano.surveys.presentation.question.numerical.micro

import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.presentation.question.numerical.NumericalSubmitFragment

internal class MicroEmptyNumericalSubmitFragment : NumericalSubmitFragment<MicroColorScheme>() {

    override fun applyColorScheme(colorScheme: MicroColorScheme) = Unit
}
