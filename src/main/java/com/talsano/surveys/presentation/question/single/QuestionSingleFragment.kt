package com.talsano.surveys.presentation.question.single

import com.talsano.surveys.entities.survey.theme.ColorScheme
import com.talsano.surveys.presentation.base.ContentFragment

/**
 * A question answered with one option; it can be submitted only when valid.
 */
abstract class QuestionSingleFragment<T : ColorScheme> : ContentFragment<T>() {

    open fun isValid(): Boolean = true

    override fun isSubmittable(): Boolean = isValid()
}
