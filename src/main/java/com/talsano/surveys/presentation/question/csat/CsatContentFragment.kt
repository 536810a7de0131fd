package com.talsano.surveys.presentation.question.csat

import com.talsano.surveys.entities.survey.theme.ColorScheme
import com.talsano.surveys.presentation.base.ContentFragment

/**
 * The content half of a CSAT question: its options, submitted by a tap.
 */
abstract class CsatContentFragment<T : ColorScheme> : ContentFragment<T>()
