/*
 * Turns a survey id into a URL. SurveyUrlBuilder implements it by appending the id as a query
 * parameter.
 */
package survey.url

interface SurveyUrlProvider {
    fun buildUrl(surveyId: String): String
}
