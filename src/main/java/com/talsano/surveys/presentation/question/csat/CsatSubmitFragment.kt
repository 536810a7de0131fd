package com.talsano.surveys.presentation.question.csat

import com.talsano.surveys.entities.survey.theme.ColorScheme
import com.talsano.surveys.presentation.base.SubmitFragment

/**
 * The submit half of a CSAT question (empty: the options submit).
 */
abstract class CsatSubmitFragment<T : ColorScheme> : SubmitFragment<T>()
