/*
 * Converts a stored recent-search row into the app's RecentSearch model. A row with a null title
 * is dropped: the mapper returns null instead of an object.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.recent_search.mapper

import app.model.RecentSearch
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.recent_search.model.RecentSearchDbModel

class RecentSearchDbModelToRecentSearchMapper : BaseMapper<RecentSearchDbModel, RecentSearch>() {

    private fun filterContainsNull(model: RecentSearchDbModel): RecentSearchDbModel? {
        if (model.title == null) {
            return null
        }
        return model
    }

    // title is checked for null in filterContainsNull()
    override fun mapOrReturnNull(from: RecentSearchDbModel): RecentSearch? {
        filterContainsNull(from)?.apply {
            return RecentSearch(title!!, iconUrl)
        }
        // This line is reached only when filterContainsNull returned null, meaning the title was
        // missing. The icon URL may still be null on mapped objects.
        return null
    }
}
