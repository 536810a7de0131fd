package com.talsano.surveys.presentation.question.date

import com.talsano.surveys.entities.survey.theme.ColorScheme
import com.talsano.surveys.presentation.base.ContentFragment

/**
 * Subclasses submit the chosen date formatted with datePattern: four-digit year, two-digit month
 * and day.
 */
abstract class QuestionDateFragment<T : ColorScheme> : ContentFragment<T>() {

    companion object {
        // Format in which the selected date is submitted as an answer
        @JvmStatic
        val datePattern: String = "yyyy-MM-dd"
    }
}
