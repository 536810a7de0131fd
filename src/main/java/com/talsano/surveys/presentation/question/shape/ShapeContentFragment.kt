package com.talsano.surveys.presentation.question.shape

import com.talsano.surveys.entities.survey.theme.ColorScheme
import com.talsano.surveys.presentation.base.ContentFragment

/**
 * The content half of a shape rating question (stars, hearts, thumbs), submitted by a tap.
 */
abstract class ShapeContentFragment<T : ColorScheme> : ContentFragment<T>()
