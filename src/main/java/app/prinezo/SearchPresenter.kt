/*
 * Turns the search screen's event streams into searches, recent-search bookkeeping and navigation,
 * all wired in attachView and held through addDisposable. Typed or submitted text is filtered,
 * debounced and normalized, then switched to the interactor's suggestion search, and the results
 * go back to the view. Selected result items flow through channelSelectSubject to be saved as
 * recent searches. Their channel is resolved by pilot id, and then the TV tab, the start presenter
 * and the player are driven in that order. searchTrigger reloads the recent-search list on attach
 * and after a history clear.
 */
package app.prinezo

import base.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import app.core.flatMapCompletableToItem
import app.core.handleErrorInView
import java.text.Normalizer
import app.core.presenterSingleOrError
import io.reactivex.rxkotlin.subscribeBy
import app.epg3.EpgItem
import app.events3.ChannelSelection
import app.model.RecentSearch
import app.view2.Presenter
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import com.mateuszkoslacz.moviper.presenterbus.Moviper
import io.reactivex.schedulers.Schedulers
import search.TvStartEvent
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.entity.MainTab
import pl.wp.qualano.exception.search.MissingPilotIdException
import pl.wp.qualano.viper.main.MainPresenter
import pl.wp.qualano.viper.player.PlayerPresenter
import java.util.concurrent.TimeUnit

class SearchPresenter(
        interactor: RecentSearchStore,
        private val routing: EpgProgramView
) : BasePresenter<SearchView2, RecentSearchStore, EpgProgramView>(interactor, routing), Presenter<SearchView2> {

    /**
     * Emits Unit whenever the recent-search list must be reloaded. As a PublishSubject it keeps no
     * value, so any emission made before the subscription in attachView is lost.
     */
    private val searchTrigger = PublishSubject.create<Any>()


    override fun attachView(view: SearchView2) {
        super.attachView(view)

        // Submitted text needs at least three characters: submitting "ab" is dropped and "abc"
        // goes on.
        val searchBtnTrigger = view.searchSubmits()
                .filter {
                    it.length >= 3
                }
        // Typed text needs only two characters, and each passing change hides the empty state at
        // once, before the debounce below.
        val searchFieldTrigger = view.searchTextChanges()
                .filter {
                    it.length >= 2
                }.doOnNext {
                    view.hideEmptyState()
                }
        // Both sources share one 300 ms debounce, so typing "pr", "pra" and "prag" within that
        // window yields one search for "prag". NFC normalization turns composed and decomposed
        // forms of the same accented text into one query string.
        val searchResultsStream = Observable.merge(searchBtnTrigger, searchFieldTrigger)
                .debounce(300, TimeUnit.MILLISECONDS)
                .map { value -> Normalizer.normalize(value.toString(), Normalizer.Form.NFC) }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    view.showEmptyResults()
                }.observeOn(Schedulers.io())
                .switchMap {
                    searchChannels(it)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnError { exception ->
                                view.closeSearch()
                                exception.handleErrorInView(view)
                            }
                            .onErrorResumeNext(Observable.empty())
                }.observeOn(AndroidSchedulers.mainThread())
        // The onError below is reached only by failures outside the per-query search, because
        // search failures are already absorbed inside switchMap.
        addDisposable(searchResultsStream
                .subscribeBy(
                        onNext = {
                            view.closeSearch()
                            if (it.isNotEmpty()) {
                                view.showSearchResults(it)
                                view.showLoading()
                            } else {
                                view.clearSearchText()
                                view.showProgress()
                            }
                        },
                        onError = { exception ->
                            view.closeSearch()
                            exception.handleErrorInView(view)
                        }
                ))

        // A tapped recent search puts its title back into the search field with the keyboard
        // hidden.
        addDisposable(view.recentSearchClicks()
                .map { it.title }
                .subscribeBy(
                        onNext = {
                            view.finishSearch()
                            view.setKeyboardVisible(false)
                            view.setSearchText(it, true)
                        }
                ))
        addDisposable(view.backClicks()
                .subscribeBy(
                        onNext = {
                            view.setKeyboardVisible(true)
                        },
                        onError = {
                            it.handleErrorInView(view)
                        }
                ))
        // A failure resolving MainPresenter ends this subscription, so later clear requests are no
        // longer handled. On success the recent-search list is reloaded through searchTrigger.
        addDisposable(view.clearHistoryRequests()
                .flatMapSingle {
                    presenterSingleOrError(MainPresenter::class.java)
                }
                .subscribeBy(
                        onNext = { mainPresenter ->
                            mainPresenter.showTvPage()
                            view.clearSearchText()
                            view.showLoading()
                            view.hideSearchResults()
                            searchTrigger.onNext(Unit)
                        },
                        onError = {
                            it.handleErrorInView(view)
                        }
                ))
        // Each clicked result is shown in detail and the empty state is hidden before the item is
        // appended to the results.
        addDisposable(view.resultClicks()
                .doOnNext { view.showResultDetail(it) }
                .doOnNext {
                    view.hideEmptyState()
                }
                .subscribeBy(
                        onNext = { view.appendSearchResult(it) },
                        onError = { it.handleErrorInView(view) }
                ))
        // Resolving the pilot id to a channel must succeed before any navigation; a missing id or
        // channel goes to the view and that tap is dropped, so later taps still play.
        addDisposable(view.resultSelected()
                .doOnNext { channelSelectSubject.onNext(it) }
                .map { it.channel }
                .flatMapMaybe { epgChannel ->
                    (epgChannel.pilotId?.toInt()
                            ?.let { pilotId -> interactor.getChannelById(pilotId) }
                            ?: Single.error(MissingPilotIdException(epgChannel)))
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnError { it.handleErrorInView(view) }
                            .toMaybe()
                            .onErrorComplete()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapCompletableToItem { selectTvTabOnMain() }
                .flatMapCompletableToItem { subscribeMainReady() }
                .flatMapCompletableToItem { openPlayerForChannel(it) }
                .subscribeBy(onError = { it.handleErrorInView(view) })
        )
        // Delete requests are also pushed to channelSelectSubject, so they are saved as recent
        // searches, and then they open the program screen. Only a ProgramEpg item passes its
        // program; other items pass null.
        addDisposable(view.resultDeleteRequests()
                .doOnNext { channelSelectSubject.onNext(it) }
                .subscribeBy(
                        onNext = { routing.openProgram(it.channel, (it as? EpgItem.ProgramEpg)?.epgProgram) },
                        onError = { it.handleErrorInView(view) }
                ))
        // Every item pushed by result selections and delete requests is turned into a
        // recent-search entry and saved, keeping the item for later steps.
        addDisposable(channelSelectSubject
                .map { it.toSearchItem() }
                .flatMapCompletableToItem { interactor.saveRecentSearch(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = { it.handleErrorInView(view) })
        )

        // Each selection is passed to deleteRecentSearch, and once that completes the same item is
        // displayed on the main thread.
        addDisposable(view.recentSearchSelections()
                .flatMapCompletableToItem { interactor.deleteRecentSearch(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onNext = {
                            view.displayRecentSearch(it)
                        },
                        onError = {
                            it.handleErrorInView(view)
                        }
                ))
        // Dismissing the keyboard finishes the search first and then clears the stored history
        // through the interactor.
        addDisposable(view.keyboardDismissals()
                .doOnNext { view.finishSearch() }
                .flatMapCompletableToItem { interactor.clearHistory() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = { it.handleErrorInView(view) })
        )
        // switchMapSingle discards an unfinished load when a newer trigger arrives, so only the
        // latest recent-search list is shown.
        addDisposable(searchTrigger
                .switchMapSingle { interactor.getRecentSearches() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onNext = { view.showRecentSearches(it) },
                        onError = { it.handleErrorInView(view) }
                ))
        // This is emitted after the subscription above so that the first load is not lost by the
        // non-replaying subject.
        searchTrigger.onNext(Unit)
    }

    private fun searchChannels(searchText: String): Observable<List<EpgItem>> = interactor.searchSuggestions(searchText)

    /**
     * The result-selection and delete-request streams push into this subject, and the save
     * pipeline consumes it.
     */
    private val channelSelectSubject: PublishSubject<EpgItem> = PublishSubject.create()

    /**
     * Switches Main to the TV tab and page. If MainPresenter cannot be resolved, the error reaches
     * the selection stream's onError and the player is not opened.
     */
    private fun selectTvTabOnMain(): Completable =
            presenterSingleOrError(MainPresenter::class.java)
                    .doOnSuccess { mainPresenter ->
                        mainPresenter.showTab(MainTab.TV)
                        mainPresenter.showTvPage()
                    }
                    .ignoreElement()

    /**
     * Starts the first TvStartEvent presenter registered with Moviper. When none is registered the
     * Maybe is empty, and this completes without starting anything.
     */
    private fun subscribeMainReady(): Completable =
            Moviper.getInstance().getPresenters(TvStartEvent::class.java)
                    .firstElement()
                    .doOnSuccess { it.start() }
                    .ignoreElement()

    /**
     * Hands the resolved channel to PlayerPresenter as a manual selection event.
     */
    private fun openPlayerForChannel(channel: Channel): Completable =
            presenterSingleOrError(PlayerPresenter::class.java)
                    .doOnSuccess {
                        it.handlePlaybackEvent(
                                ChannelSelection.Selected
                                        .Manual(channel)
                        )
                    }
                    .ignoreElement()

    /**
     * Program items are saved under the program title and other items under the channel title; the
     * icon is always the channel's.
     */
    private fun EpgItem.toSearchItem() =
            when (this) {
                is EpgItem.ProgramEpg -> RecentSearch(
                        epgProgram.title,
                        channel.icon
                )

                else -> RecentSearch(
                        channel.title,
                        channel.icon
                )
            }


}
