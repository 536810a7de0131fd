package app.prinezo

import app.epg3.EpgItem
import app.model.RecentSearch
import source.BaseSource
import pl.wp.qualano.data.entity.Channel
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * A store for recent searches that also looks up channels and EPG suggestions.
 */
interface RecentSearchStore: BaseSource {
    /** Retrieves list of recent searches. */
    fun getRecentSearches(): Single<List<RecentSearch>>

    /** Clears list of recent searches. */
    fun clearHistory(): Completable

    /** Saves recent search. */
    fun saveRecentSearch(recentSearch: RecentSearch): Completable

    /** Deletes recent search. */
    fun deleteRecentSearch(recentSearch: RecentSearch): Completable

    /**
     * Finds one channel by its id.
     */
    fun getChannelById(id: Int): Single<Channel>

    /**
     * Streams EPG item suggestions for the given query text.
     */
    fun searchSuggestions(query: String): Observable<List<EpgItem>>
}
