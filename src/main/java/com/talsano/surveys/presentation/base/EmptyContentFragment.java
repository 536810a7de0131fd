/*
 * Classic-theme content fragment with no views; it keeps every inherited default and styles
 * nothing.
 */
package com.talsano.surveys.presentation.base;

import com.talsano.surveys.entities.survey.theme.ClassicColorScheme;

public class EmptyContentFragment extends ContentFragment<ClassicColorScheme> {

    @Override
    public void applyColorScheme(ClassicColorScheme colorScheme) {
        //nothing to apply
    }
}
