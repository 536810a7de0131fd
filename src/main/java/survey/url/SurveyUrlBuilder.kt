package survey.url

/**
 * Builds the branding link url tagged with the given survey id.
 */
class SurveyUrlBuilder : SurveyUrlProvider {

    override fun buildUrl(surveyId: String): String {
        // Starts with "&" because BRANDING_URL already holds query parameters; id 42 appends
        // "&utm_term=42".
        val termParam = "&utm_term=${surveyId}"
        return BRANDING_URL + termParam
    }

    private companion object {
        const val BRANDING_URL = "https://surveyhost.example/?" +
                "utm_source=Survey+branding&" +
                "utm_medium=MobileSurvey&" +
                "utm_content=respondent.surveyhost.example"
    }
}
