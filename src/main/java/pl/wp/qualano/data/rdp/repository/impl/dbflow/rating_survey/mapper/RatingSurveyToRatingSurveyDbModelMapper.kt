/*
 * Turns a RatingSurvey into its DBFlow row, the reverse of
 * RatingSurveyDbModelToRatingSurveyMapper.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.rating_survey.mapper

import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.rating_survey.model.RatingSurveyDbModel
import rating.survey.RatingSurvey

internal class RatingSurveyToRatingSurveyDbModelMapper :
    BaseMapper<RatingSurvey, RatingSurveyDbModel>() {

    override fun mapOrReturnNull(from: RatingSurvey) =
        RatingSurveyDbModel(
            state = from.state.name,
            stateUpdateInMillis = from.stateUpdateInMillis,
            lastDismissTimeInMillis = from.lastDismissTimeInMillis,
            dismissesCount = from.dismissesCount
        )
}
