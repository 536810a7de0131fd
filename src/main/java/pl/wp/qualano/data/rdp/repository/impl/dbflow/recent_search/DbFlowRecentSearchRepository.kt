/*
 * Stores and reads RecentSearch values through the generic DBFlow repository base, giving it only
 * the row class and two mappers. Queries and writes run entirely in the base. Unlike the rating
 * survey repository, an empty query result stays empty.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.recent_search

import pl.wp.qualano.data.rdp.repository.base.dbflow.BaseDBFlowRepository
import pl.wp.qualano.data.rdp.repository.impl.dbflow.recent_search.mapper.RecentSearchDbModelToRecentSearchMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.recent_search.mapper.RecentSearchToRecentSearchDbModelMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.recent_search.model.RecentSearchDbModel
import app.model.RecentSearch

class DbFlowRecentSearchRepository :
    BaseDBFlowRepository<RecentSearchDbModel, RecentSearch>(RecentSearchDbModel::class) {

    /**
     * These two mappers are all the base needs to translate between RecentSearch and
     * RecentSearchDbModel in both directions.
     */
    override val entityToModelMapper = RecentSearchToRecentSearchDbModelMapper()
    override val modelToEntityMapper = RecentSearchDbModelToRecentSearchMapper()
}
