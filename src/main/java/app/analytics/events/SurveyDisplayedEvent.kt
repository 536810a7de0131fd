/*
 * Analytics statistic recording that a survey was shown, with the survey id as its only attribute.
 * Equality and hashing compare only that id.
 */
package app.analytics.events

import logger.event.DefaultStatistic

class SurveyDisplayedEvent(
    val surveyId: String
): DefaultStatistic("Survey displayed") {
    val properties: Map<String, String> = mapOf(
        "surveyId" to surveyId
    )

    /**
     * Returns the map built once at construction, so every read gives the same single "surveyId"
     * entry.
     */
    override val attrs: Map<String, String> get() {
        return properties
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SurveyDisplayedEvent) return false

        return surveyId == other.surveyId
    }

    override fun hashCode(): Int {
        return surveyId.hashCode()
    }

    override fun toString(): String {
        return "SurveyDisplayed(surveyId=$surveyId)"
    }
}
