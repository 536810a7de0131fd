package com.talsano.surveys.presentation.question.numerical

import com.talsano.surveys.entities.survey.theme.ColorScheme
import com.talsano.surveys.presentation.base.SubmitFragment

/**
 * The submit half of a numerical scale question (empty: the scale submits).
 */
abstract class NumericalSubmitFragment<T : ColorScheme> : SubmitFragment<T>()
