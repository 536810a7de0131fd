/*
 * Wires a ChannelListView to channel search and navigation. On attach it starts four
 * subscriptions, each registered through addDisposable. Submitted queries show loading and then
 * results. Featured cards open the player unless their channel is unsubscribed, and selected cards
 * open details. A one-time routing.isTablet() check hides the voice orb. Each search result is
 * matched to a channel loaded by its pilot id and turned into a ChannelCard by toChannelCard.
 */
package pl.wp.qualano.viper.androidtv.search

import extensions.errorUnless
import app.core.handleError
import app.core.handleErrorInView
import extensions.normalizeForSearch
import app.core.pairWithOriginalEvent
import pl.wp.qualano.util.subscribeObservableDefault
import io.reactivex.rxkotlin.toObservable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.view2.Presenter
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.entity.EpgProgram
import pl.wp.qualano.data.entity.tv.ChannelCard
import pl.wp.qualano.exception.ChannelNotSubscribedException
import base.BasePresenter
import channel.ChannelCardRouter
import channel.ChannelDataSource
import channel.ChannelListView
import app.epg3.EpgItem

class SearchTvPresenter(
    interactor: ChannelDataSource,
    routing: ChannelCardRouter
) :
    BasePresenter<ChannelListView, ChannelDataSource, ChannelCardRouter>(
        interactor,
        routing
    ),
    Presenter<ChannelListView> {

    override fun attachView(view: ChannelListView) {
        super.attachView(view)

        // Drops queries shorter than 2 characters and skips a query whose normalized form equals
        // the previous one. Normalizing runs on io, showLoading on the main thread, and the search
        // switches back to io.
        val nextQueries = view.searchQueries
            .observeOn(Schedulers.io())
            .filter { it.length >= 2 }
            .map { it.toString().normalizeForSearch() }
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { view.showLoading() }
            .observeOn(Schedulers.io())

        // switchMap and switchMapSingle drop the previous search when a newer query arrives.
        // Results without a pilotId are discarded, and each remaining result loads its channel.
        // Because of flatMap, list order follows the completion order of the loads rather than
        // search order. reduce emits the seeded empty list when nothing survives.
        val nextResults = nextQueries.switchMap(interactor::searchChannels)
            .switchMapSingle { searchResults ->
                searchResults
                    .filter { it.channel.pilotId != null }
                    .let { searchResult ->
                        searchResult.toObservable()
                            .flatMap { searchResult ->
                                interactor
                                    .loadChannel(searchResult.channel.pilotId!!)
                                    .pairWithOriginalEvent(searchResult)
                            }
                            .map {
                                val (epgItem, channel) = it
                                mutableListOf(toChannelCard(epgItem, channel))
                            }
                            .reduce(mutableListOf<ChannelCard>()) { acc, channelCard ->
                                acc.apply {
                                    // Each mapped item is a one-element list, so last() adds
                                    // exactly one card. For example, three loads give a final list
                                    // of three cards.
                                    add(channelCard.last())
                                }
                            }
                    }
            }
            .observeOn(AndroidSchedulers.mainThread())

        addDisposable(
            nextResults.subscribeObservableDefault(
                onNext = {
                    view.hideLoading()
                    view.showResults(it)
                },
                onError = {
                    view.hideLoading()
                    it.handleErrorInView(view)
                }
            )
        )

        // Runs per card. An unsubscribed channel turns into ChannelNotSubscribedException, is
        // shown in the view, and is swallowed by an empty observable, so the outer stream stays
        // alive for later clicks.
        val cardSelect = view.featuredChannel
            .flatMap { card ->
                Observable.just(card)
                    .errorUnless({ ChannelNotSubscribedException(it.channel) }, { !it.channel.isUnsubscribed() })
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError { it.handleErrorInView(view) }
                    .onErrorResumeNext(Observable.empty())
            }
            .observeOn(AndroidSchedulers.mainThread())

        addDisposable(
            cardSelect.subscribeObservableDefault(
                { routing.openPlayer(it) },
                { it.handleErrorInView(view) }
            )
        )

        val cardClick = view.selectedChannel
            .observeOn(AndroidSchedulers.mainThread())

        addDisposable(
            cardClick.subscribeObservableDefault(
                { routing.openDetails(it) },
                { it.handleErrorInView(view) }
            )
        )

        // filter turns the Single into a Maybe: a false result completes without emitting, so
        // showEmptyState runs only when isTablet() returns true.
        val fireTvChecks = Single.fromCallable { routing.isTablet() }
            .subscribeOn(Schedulers.io())
            .filter { isFireTv -> isFireTv }
            .observeOn(AndroidSchedulers.mainThread())

        addDisposable(
            fireTvChecks.subscribeObservableDefault(
                { view.showEmptyState() },
                { it.handleError() }
            )
        )
    }

    /**
     * shouldOpenProgramTv is true only for ProgramEpg results, and that flag puts the card in the
     * fragment's programs row instead of the channels row.
     */
    fun toChannelCard(
        searchResult: EpgItem,
        channel: Channel
    ): ChannelCard {
        return ChannelCard(
            channel = channel,
            station = searchResult.channel,
            epg = searchResult.findProgram(),
            isFavourite = channel.hasFavourite(),
            shouldOpenProgramTv = searchResult is EpgItem.ProgramEpg
        )
    }

    /**
     * For ProgramEpg this returns its program. For ChannelEpg it returns the first listed program,
     * or null when that list is null or empty. Any other EpgItem gives null.
     */
    fun EpgItem.findProgram(): EpgProgram? {
        return (this as? EpgItem.ProgramEpg)?.epgProgram
            ?: (this as? EpgItem.ChannelEpg)?.epgPrograms?.firstOrNull()
    }
}
