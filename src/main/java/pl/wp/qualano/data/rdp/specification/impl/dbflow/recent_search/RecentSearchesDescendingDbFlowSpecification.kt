/*
 * Builds a DBFlow query for recent searches: rows come from the recent-search table, are ordered
 * on the timestamp column through orderByDesc, and are capped at the row count given at
 * construction.
 */
package pl.wp.qualano.data.rdp.specification.impl.dbflow.recent_search

import app.core.orderByDesc
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.raizlabs.android.dbflow.sql.language.Where
import pl.wp.qualano.data.rdp.repository.impl.dbflow.recent_search.model.RecentSearchDbModel
import pl.wp.qualano.data.rdp.repository.impl.dbflow.recent_search.model.RecentSearchDbModel_Table
import pl.wp.qualano.data.rdp.specification.base.recent_search.RecentSearchesDescendingSpecification
import pl.wp.qualano.data.rdp.specification.impl.dbflow.DBFlowSpecification

/**
 * DbFlow specification for querying recent search in descending order.
 *
 * The list is limited by input parameter.
 */
data class RecentSearchesDescendingDbFlowSpecification(private val limit: Int) : DBFlowSpecification<RecentSearchDbModel>,
        RecentSearchesDescendingSpecification {

    /**
     * Ordering is applied before limit, so the cap keeps the leading rows of the sorted result. As
     * a data class, two specifications built with the same limit compare equal.
     */
    override fun createQuery(): Where<RecentSearchDbModel> = SQLite.select()
            .from(RecentSearchDbModel::class.java)
            .orderByDesc(RecentSearchDbModel_Table.timestamp)
            .limit(limit)
}
