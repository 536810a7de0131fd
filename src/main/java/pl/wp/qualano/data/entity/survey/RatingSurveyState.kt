package pl.wp.qualano.data.entity.survey

/**
 * States of the rating survey. [ratingQuestion] is the question to ask next from the given
 * state, or null when no further question follows.
 */
enum class RatingSurveyState(val ratingQuestion: RatingQuestion? = null) {
    NOT_DISPLAYED(RatingQuestion.ENJOY),
    DISPLAYED(RatingQuestion.ENJOY),
    /**
     * Terminal states take the default null question, so the survey stops here. Only the ENJOY
     * answers lead to a follow-up question.
     */
    DISMISSED(),
    ENJOY_ACCEPTED(RatingQuestion.RATE),
    ENJOY_REJECTED(RatingQuestion.FEEDBACK),
    RATE_ACCEPTED(),
    RATE_REJECTED(),

    FEEDBACK_ACCEPTED(),
    FEEDBACK_REJECTED()
}
