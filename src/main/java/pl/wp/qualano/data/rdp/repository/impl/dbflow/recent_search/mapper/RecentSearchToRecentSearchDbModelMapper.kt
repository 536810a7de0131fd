/*
 * Builds a storable recent-search row from a RecentSearch. It copies the title and icon URL and
 * stamps the row with the current time in epoch milliseconds.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.recent_search.mapper

import app.model.RecentSearch
import org.joda.time.DateTime
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.recent_search.model.RecentSearchDbModel

class RecentSearchToRecentSearchDbModelMapper : BaseMapper<RecentSearch, RecentSearchDbModel>() {

    /**
     * The timestamp is read from the clock at mapping time, so mapping the same search twice
     * yields rows with different timestamps.
     */
    override fun mapOrReturnNull(from: RecentSearch) = RecentSearchDbModel(
        title = from.title,
        timestamp = DateTime.now().millis,
        iconUrl = from.iconUrl
    )
}
