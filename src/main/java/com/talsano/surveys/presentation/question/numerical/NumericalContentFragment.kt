package com.talsano.surveys.presentation.question.numerical

import com.talsano.surveys.entities.survey.theme.ColorScheme
import com.talsano.surveys.presentation.base.ContentFragment

/**
 * The content half of a numerical scale question, submitted by a tap.
 */
abstract class NumericalContentFragment<T : ColorScheme> : ContentFragment<T>()
