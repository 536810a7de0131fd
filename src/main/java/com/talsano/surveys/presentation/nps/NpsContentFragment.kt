package com.talsano.surveys.presentation.nps

import com.talsano.surveys.entities.survey.theme.ColorScheme
import com.talsano.surveys.presentation.base.ContentFragment

/**
 * The content half of an NPS point (empty when the scale sits in the submit half).
 */
abstract class NpsContentFragment<T : ColorScheme> : ContentFragment<T>()
