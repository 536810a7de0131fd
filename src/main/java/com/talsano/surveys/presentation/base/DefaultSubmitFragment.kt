package com.talsano.surveys.presentation.base

import com.talsano.surveys.entities.survey.theme.ColorScheme

/**
 * The plain submit button of a survey point.
 */
abstract class DefaultSubmitFragment<T : ColorScheme> : SubmitFragment<T>()
