/*
 * Declares an empty classic-theme NPS content fragment whose color scheme hook does nothing, since
 * it has nothing to color.
 */
package com.talsano.surveys.presentation.nps.classic

import com.talsano.surveys.entities.survey.theme.ClassicColorScheme
import com.talsano.surveys.presentation.nps.NpsContentFragment

internal class ClassicEmptyNpsContentFragment : NpsContentFragment<ClassicColorScheme>() {

    override fun applyColorScheme(colorScheme: ClassicColorScheme) {
        // Nothing to color for an empty question
    }
}
