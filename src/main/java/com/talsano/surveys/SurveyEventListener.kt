package com.talsano.surveys

/**
 * Told when the survey SDK shows a survey.
 */
interface SurveyEventListener {
    fun onSurveyDisplayed(surveyId: String)
}
