/*
 * Each survey question holds string resources for its message and answer labels. Its own override
 * of getSurveyStateForAction turns a RatingAction into a RatingSurveyState. YES and NO lead to
 * accepted or rejected states specific to that question. DISMISS leads to DISMISSED for every
 * question.
 */
package pl.wp.qualano.data.entity.survey

import androidx.annotation.StringRes
import pl.qualano.R

/**
 * The answer labels default to the shared accept and reject strings, and none of the three
 * constants overrides them.
 */
enum class RatingQuestion(
        @StringRes val messageRes: Int,
        @StringRes val positiveAnswerRes: Int = R.string.rating_survey_accept,
        @StringRes val negativeAnswerRes: Int = R.string.rating_survey_reject
    ) {

    ENJOY(messageRes = R.string.rating_survey_enjoy_title) {
        override fun getSurveyStateForAction(ratingAction: RatingAction): RatingSurveyState {
            return when (ratingAction) {
                RatingAction.YES -> RatingSurveyState.ENJOY_ACCEPTED
                RatingAction.NO -> RatingSurveyState.ENJOY_REJECTED
                RatingAction.DISMISS -> RatingSurveyState.DISMISSED
            }
        }
    },

    RATE(messageRes = R.string.rating_survey_rate_title) {
        override fun getSurveyStateForAction(ratingAction: RatingAction): RatingSurveyState {
            return when (ratingAction) {
                RatingAction.YES -> RatingSurveyState.RATE_ACCEPTED
                RatingAction.NO -> RatingSurveyState.RATE_REJECTED
                RatingAction.DISMISS -> RatingSurveyState.DISMISSED
            }
        }
    },

    FEEDBACK(messageRes = R.string.rating_survey_feedback_title) {
        override fun getSurveyStateForAction(ratingAction: RatingAction): RatingSurveyState {
            return when(ratingAction) {
                RatingAction.YES -> RatingSurveyState.FEEDBACK_ACCEPTED
                RatingAction.NO -> RatingSurveyState.FEEDBACK_REJECTED
                RatingAction.DISMISS -> RatingSurveyState.DISMISSED
            }
        }
    };

    /**
     * Abstract, so each constant must map every action. The when expressions must be exhaustive,
     * so adding a RatingAction breaks compilation until every constant handles it.
     */
    abstract fun getSurveyStateForAction(ratingAction: RatingAction): RatingSurveyState
}
