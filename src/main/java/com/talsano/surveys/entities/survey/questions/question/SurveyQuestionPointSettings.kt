package com.talsano.surveys.entities.survey.questions.question

import android.os.Parcelable

/**
 * Settings of a scale question: the labels at its two ends.
 */
abstract class SurveyQuestionPointSettings : Parcelable {
    abstract val leftText: String?
    abstract val rightText: String?
}
