/*
 * Rating survey snapshot: its state, last state-update and dismiss times, and dismiss count; the
 * defaults mean not displayed and never dismissed.
 */
package rating.survey

import pl.wp.qualano.data.entity.survey.RatingSurveyState

internal data class RatingSurvey(
    val state: RatingSurveyState = RatingSurveyState.NOT_DISPLAYED,
    val stateUpdateInMillis: Long? = null,
    val lastDismissTimeInMillis: Long? = null,
    val dismissesCount: Int = 0
)
