/*
 * Serves the search screen from three repositories, each queried through a specification that its
 * factory builds. Recent searches are read with a limit and changed through Completables. Channels
 * are looked up locally by id. Search suggestions stream from the search results repository as it
 * emits them.
 */
package app.prinezo

import app.epg3.EpgItem
import app.model.RecentSearch
import app.ui2.BaseInteractor
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.channel.ChannelForIdSpecification
import pl.wp.qualano.data.rdp.specification.base.recent_search.RecentSearchesDescendingSpecification
import pl.wp.qualano.data.rdp.specification.base.search.SearchResultsSpecification

/**
 * The search screen's store: recent searches kept on the device, newest first, channels from the
 * local store and suggestions from the search service.
 */
class RecentSearchStoreImpl(
    private val recentSearchRepository: Repository<RecentSearch>,
    private val recentSearchesSpecificationFactory: RecentSearchesDescendingSpecification.Factory,
    private val localChannelsRepository: Repository<Channel>,
    private val channelForIdSpecificationFactory: ChannelForIdSpecification.Factory,
    private val searchResultRepository: Repository<EpgItem>,
    private val searchResultsSpecificationFactory: SearchResultsSpecification.Factory
) : BaseInteractor(), RecentSearchStore {

    /**
     * Takes only the first emission of the query, so later changes are not seen. If the query
     * completes without emitting, the Single fails with NoSuchElementException.
     */
    override fun getRecentSearches(): Single<List<RecentSearch>> =
        recentSearchRepository.query(recentSearchesSpecificationFactory.create(RECENT_SEARCHES_LIMIT)).firstOrError()

    /**
     * Clears every stored recent search, not just the ones getRecentSearches returns.
     */
    override fun clearHistory(): Completable = recentSearchRepository.clear()

    /**
     * The write happens only when the returned Completable is subscribed.
     */
    override fun saveRecentSearch(recentSearch: RecentSearch): Completable = recentSearchRepository.add(recentSearch)

    /**
     * Removes the given search and completes when the repository does.
     */
    override fun deleteRecentSearch(recentSearch: RecentSearch): Completable = recentSearchRepository.remove(recentSearch)

    /**
     * The id specification takes a string, so the numeric id is converted here.
     */
    override fun getChannelById(id: Int): Single<Channel> =
        localChannelsRepository.first(channelForIdSpecificationFactory.create(id.toString())).firstOrError()

    /**
     * Returns the repository's stream as it is, so each emission is a full list of hits for this
     * query.
     */
    override fun searchSuggestions(query: String): Observable<List<EpgItem>> =
        searchResultRepository.query(searchResultsSpecificationFactory.create(query))

    private companion object {
        // Caps getRecentSearches: with 8 stored searches, only the newest 5 are read.
        const val RECENT_SEARCHES_LIMIT = 5
    }
}
