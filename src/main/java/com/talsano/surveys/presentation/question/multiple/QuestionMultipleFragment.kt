package com.talsano.surveys.presentation.question.multiple

import com.talsano.surveys.entities.survey.theme.ColorScheme
import com.talsano.surveys.presentation.base.ContentFragment

/**
 * A question answered with any number of options.
 */
abstract class QuestionMultipleFragment<T : ColorScheme> : ContentFragment<T>()
