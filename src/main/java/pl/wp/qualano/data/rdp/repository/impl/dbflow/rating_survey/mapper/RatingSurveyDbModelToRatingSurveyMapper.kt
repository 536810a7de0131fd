/*
 * Turns a stored survey row back into a RatingSurvey, copying the timestamps and dismiss count
 * field by field.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.rating_survey.mapper

import pl.wp.qualano.data.entity.survey.RatingSurveyState
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.rating_survey.model.RatingSurveyDbModel
import rating.survey.RatingSurvey

internal class RatingSurveyDbModelToRatingSurveyMapper :
    BaseMapper<RatingSurveyDbModel, RatingSurvey>() {

    override fun mapOrReturnNull(from: RatingSurveyDbModel) =
        RatingSurvey(
            state = RatingSurveyState.valueOf(from.state),
            stateUpdateInMillis = from.stateUpdateInMillis,
            lastDismissTimeInMillis = from.lastDismissTimeInMillis,
            dismissesCount = from.dismissesCount
        )
}
