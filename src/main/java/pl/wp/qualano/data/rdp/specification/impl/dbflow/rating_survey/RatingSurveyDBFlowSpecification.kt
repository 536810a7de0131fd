/*
 * Describes a read of the rating-survey table as a DBFlow query: createQuery starts a select and
 * names RatingSurveyDbModel as the source, adding no condition, order or limit, so every row
 * matches.
 */
package pl.wp.qualano.data.rdp.specification.impl.dbflow.rating_survey

import app.core.AbstractSpecificationFactory
import com.raizlabs.android.dbflow.kotlinextensions.from
import com.raizlabs.android.dbflow.sql.language.From
import com.raizlabs.android.dbflow.sql.language.SQLite
import pl.wp.qualano.data.rdp.repository.impl.dbflow.rating_survey.model.RatingSurveyDbModel
import pl.wp.qualano.data.rdp.specification.base.rating_survey.RatingSurveySpecification
import pl.wp.qualano.data.rdp.specification.impl.dbflow.DBFlowSpecification

class RatingSurveyDBFlowSpecification : AbstractSpecificationFactory(),
        RatingSurveySpecification,
        DBFlowSpecification<RatingSurveyDbModel> {

    /**
     * Returns the bare From stage rather than a Where, so no clause narrows the table.
     */
    override fun createQuery(): From<RatingSurveyDbModel> {
        return SQLite.select()
                .from(RatingSurveyDbModel::class)
    }
}
