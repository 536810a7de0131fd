/*
 * Builds a DBFlow query that selects every GdprConfigDbModel row with no filter or ordering, and
 * offers it as a GdprConfigSpecification so code that works through DBFlowSpecification can run
 * it.
 */
package pl.wp.qualano.data.rdp.specification.impl.dbflow.gdpr_config

import com.raizlabs.android.dbflow.kotlinextensions.from
import com.raizlabs.android.dbflow.sql.language.From

import com.raizlabs.android.dbflow.sql.language.SQLite

import app.core.AbstractSpecificationFactory

import pl.wp.qualano.data.rdp.repository.impl.dbflow.gdpr_config.model.GdprConfigDbModel
import pl.wp.qualano.data.rdp.specification.base.gdpr_consent.GdprConfigSpecification
import pl.wp.qualano.data.rdp.specification.impl.dbflow.DBFlowSpecification

class GdprConfigDBFlowSpecification : AbstractSpecificationFactory(), GdprConfigSpecification,
        DBFlowSpecification<GdprConfigDbModel> {
    /**
     * Returns the bare From clause, so an empty table gives an empty result.
     */
    override fun createQuery(): From<GdprConfigDbModel> =
            (SQLite.select() from GdprConfigDbModel::class)
}
