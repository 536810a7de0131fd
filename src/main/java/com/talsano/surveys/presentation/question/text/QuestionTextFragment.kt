package com.talsano.surveys.presentation.question.text

import com.talsano.surveys.entities.survey.theme.ColorScheme
import com.talsano.surveys.presentation.base.ContentFragment

/**
 * A free-text question; its answer is the text typed.
 */
abstract class QuestionTextFragment<T : ColorScheme> : ContentFragment<T>()
