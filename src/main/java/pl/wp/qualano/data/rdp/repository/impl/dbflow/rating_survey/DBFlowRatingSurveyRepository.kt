/*
 * Reads the stored rating survey through the generic DBFlow repository base. The base gets the row
 * class and two mappers, one from RatingSurvey to RatingSurveyDbModel and one back. A query runs
 * in the base first, and its mapped list then goes through a fallback step. With that step,
 * callers get a survey even when nothing is stored yet.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.rating_survey

import pl.wp.qualano.data.rdp.repository.base.dbflow.BaseDBFlowRepository
import pl.wp.qualano.data.rdp.repository.impl.dbflow.rating_survey.mapper.RatingSurveyDbModelToRatingSurveyMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.rating_survey.mapper.RatingSurveyToRatingSurveyDbModelMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.rating_survey.model.RatingSurveyDbModel
import pl.wp.qualano.data.rdp.specification.base.Specification
import rating.survey.RatingSurvey
import io.reactivex.Observable

internal class DBFlowRatingSurveyRepository :
    BaseDBFlowRepository<RatingSurveyDbModel, RatingSurvey>(RatingSurveyDbModel::class) {

    /**
     * The mapper types are inferred from the constructor calls, so swapping in another mapper
     * changes the overridden property type too.
     */
    override val entityToModelMapper = RatingSurveyToRatingSurveyDbModelMapper()
    override val modelToEntityMapper = RatingSurveyDbModelToRatingSurveyMapper()

    // An empty result is replaced by a single default survey.
    override fun query(specification: Specification): Observable<List<RatingSurvey>> {
        // With the fallback, subscribers never see an empty list. A specification that matches no
        // row emits a list holding one RatingSurvey built from its defaults, so the first element
        // is always there. Errors from the base query pass through map unchanged.
        return super.query(specification).map {
            if (it.isEmpty()) listOf(RatingSurvey()) else it
        }
    }

    override fun add(items: Iterable<RatingSurvey>) = throw NotImplementedError()

    override fun add(item: RatingSurvey) = throw NotImplementedError()

    override fun remove(item: RatingSurvey) = throw NotImplementedError()

    override fun remove(items: Iterable<RatingSurvey>) = throw NotImplementedError()

    override fun remove(specification: Specification) = throw NotImplementedError()

    override fun clear() = throw NotImplementedError()
}
