/*
 * Declares an empty micro-theme NPS submit fragment whose color scheme hook is left empty, as
 * there is nothing to color.
 */
package com.talsano.surveys.presentation.nps.micro

import com.talsano.surveys.entities.survey.theme.MicroColorScheme
import com.talsano.surveys.presentation.nps.NpsSubmitFragment

internal class MicroEmptyNpsSubmitFragment :
    NpsSubmitFragment<MicroColorScheme>() {

    override fun applyColorScheme(colorScheme: MicroColorScheme) {
        // Nothing to color for an empty question
    }
}
