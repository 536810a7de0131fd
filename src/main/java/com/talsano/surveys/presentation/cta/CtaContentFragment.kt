package com.talsano.surveys.presentation.cta

import com.talsano.surveys.entities.survey.theme.ColorScheme
import com.talsano.surveys.presentation.base.ContentFragment

/**
 * The content half of a call to action (its title and text are the point's own).
 */
abstract class CtaContentFragment<T : ColorScheme> : ContentFragment<T>()
