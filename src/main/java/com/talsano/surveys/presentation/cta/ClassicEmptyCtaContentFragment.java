/*
 * Classic-theme content fragment for a call-to-action point that shows nothing and applies no
 * styling.
 */
package com.talsano.surveys.presentation.cta;

import com.talsano.surveys.entities.survey.theme.ClassicColorScheme;

public class ClassicEmptyCtaContentFragment extends CtaContentFragment<ClassicColorScheme> {

    @Override
    public void applyColorScheme(ClassicColorScheme colorScheme) {
        //nothing to apply here
    }
}
