package com.talsano.surveys.presentation.question.smileyscale

import com.talsano.surveys.entities.survey.theme.ColorScheme
import com.talsano.surveys.presentation.base.SubmitFragment

/**
 * The submit half of a smiley-scale question: the faces, submitted by a tap.
 */
abstract class SmileyScaleSubmitFragment<T : ColorScheme> : SubmitFragment<T>()
