package com.talsano.surveys.presentation.nps

import com.talsano.surveys.entities.survey.theme.ColorScheme
import com.talsano.surveys.presentation.base.SubmitFragment

/**
 * The submit half of an NPS point: the scale, submitted by a tap.
 */
abstract class NpsSubmitFragment<T : ColorScheme> : SubmitFragment<T>()
