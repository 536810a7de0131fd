package app.prinezo

import app.epg3.EpgItem
import app.model.RecentSearch
import source.BaseSource
import pl.wp.qualano.data.entity.Channel
import xk.Observable
import xk.a_2
import xk.x_2

/**
 * A store for recent searches that also looks up channels and EPG suggestions.
 */
interface RecentSearchStore: BaseSource {
    /** Retrieves list of recent searches. */
    fun getRecentSearches(): x_2<List<RecentSearch>>

    /** Clears list of recent searches. */
    fun clearHistory(): a_2

    /** Saves recent search. */
    fun saveRecentSearch(recentSearch: RecentSearch): a_2

    /** Deletes recent search. */
    fun deleteRecentSearch(recentSearch: RecentSearch): a_2

    /**
     * Finds one channel by its id.
     */
    fun getChannelById(id: Int): x_2<Channel>

    /**
     * Streams EPG item suggestions for the given query text.
     */
    fun searchSuggestions(query: String): Observable<List<EpgItem>>
}
