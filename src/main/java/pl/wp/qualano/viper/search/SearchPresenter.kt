/*
 * Drives a search screen by wiring each view event stream to interactor calls and view updates
 * inside attachView, and registers every subscription through addDisposable. Typed or
 * keyboard-submitted queries are debounced and normalized, then searched, with only the newest
 * query's results shown. Play and details clicks both feed a private subject that stores a
 * recent-search entry. A second subject reloads the recent-search list. It fires once at the end
 * of attachView and again after each search cancel.
 */
package pl.wp.qualano.viper.search

import contract.SearchInteractor
import contract.SearchRouting
import contract.SearchView
import helpers.findPresenter
import helpers.handleError
import helpers.normalizeQuery
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import locator.ServiceLocator
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.entity.MainTab
import pl.wp.qualano.exception.search.MissingPilotIdException
import pl.wp.qualano.util.flatMapCompletableKeepingItem
import pl.wp.qualano.util.subscribeObservableDefault
import pl.wp.qualano.viper.bottomsheet_search.SearchBottomSheetPresenter
import pl.wp.qualano.viper.main.MainPresenter
import pl.wp.qualano.viper.player.PlayerPresenter
import playerevents.PlayerEvent
import recent.SearchItem
import results.SearchResult
import rxhelpers.merge
import base.BasePresenter

/**
 * Minimum length for queries typed into the field; for example "ab" is ignored here until a third
 * character is typed.
 */
private const val MINIMAL_QUERY_LENGTH = 3
/**
 * Keyboard submits accept a shorter query than typing, so "ab" passes when the search button is
 * pressed.
 */
private const val MIN_QUERY_KEYBOARD_LENGTH = 2
/**
 * Queries arriving within this window of each other collapse into the last one before searching.
 */
private const val DEBOUNCE_MILISECONDS = 300L

class SearchPresenter(
    interactor: SearchInteractor,
    routing: SearchRouting
) : BasePresenter<SearchView, SearchInteractor, SearchRouting>(
    interactor,
    routing
) {
    /**
     * Carries no data; each emission only triggers a fresh load of recent searches.
     */
    private val showRecentSearchesEvents = PublishSubject.create<Any>()
    /**
     * Shared sink for results the user acted on, fed by both play and details clicks, consumed by
     * the recent-search saver.
     */
    private val interactionClicks = PublishSubject.create<SearchResult>()

    override fun attachView(view: SearchView) {
        super.attachView(view)
        val normalQuerySourceObservable = view.searchQueryChanges
            .filter {
                // Fill in at least three characters.
                it.length >= MINIMAL_QUERY_LENGTH
            }

        val enterQuerySourceObservable = view.keyboardSearchBtnClicks
            .filter {
                // Enter at least two letters.
                it.length >= MIN_QUERY_KEYBOARD_LENGTH
            }
            .doOnNext {
                // Runs before debounce, so the keyboard closes immediately even if a later
                // keystroke replaces this query.
                view.hideKeyboard()
            }

        val querySourceObservable = merge(normalQuerySourceObservable, enterQuerySourceObservable)

        val subscription = querySourceObservable
            .debounce(DEBOUNCE_MILISECONDS, TimeUnit.MILLISECONDS)
            .map { normalizeQuery(it.toString()) }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // The progress indicator must be touched on the main thread, which is why
                // observeOn surrounds this step before moving work to io.
                view.showProgress()
            }
            .observeOn(Schedulers.io())
            .switchMap {
                // switchMap drops the previous search when a newer query arrives, so stale results
                // never reach the view.
                searchChannels(it)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError { error ->
                        view.hideProgress()
                        // Errors are reported and then swallowed per query, so one failed search
                        // does not terminate the outer stream.
                        handleError(error, view)
                    }
                    .onErrorResumeNext(Observable.empty<List<SearchResult>>())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeObservableDefault({ result ->
                view.hideProgress()
                // An empty list is treated as "no results" and clears any earlier results instead
                // of keeping them.
                if (result.isNotEmpty()) {
                    view.showSearchResults(result)
                    view.hideNoResults()
                } else {
                    view.clearSearchResults()
                    view.showNoResults()
                }
            }, { error ->
                view.hideProgress()
                handleError(error, view)
            })
        addDisposable(subscription)

        val searchTagObservable = view.recentSearchClicks
            .map { it.title as CharSequence }
        // Tapping a recent search writes its title into the field with refresh, which presumably
        // re-enters the query stream above.
        addDisposable(searchTagObservable.subscribeObservableDefault({ keyword ->
            view.hideRecentSearches()
            view.setEmptyStateVisible(false)
            view.setSearchQuery(keyword, refresh = true)
        }))

        addDisposable(view.clearQueryClicks.subscribeObservableDefault({
            view.setEmptyStateVisible(true)
        }, { handleError(it, view) }))

        // Each cancel click looks up the main presenter asynchronously before closing search.
        val closeMainPresenterObservable = view.searchCancelClicks
            .flatMapSingle {
                findPresenter(MainPresenter::class.java)
            }

        addDisposable(closeMainPresenterObservable.subscribeObservableDefault({
            it.hideSearch()
            view.clearSearchResults()
            view.hideNoResults()
            view.clearSearchQuery()

            // Reloads recent searches so they are current when search is shown again.
            showRecentSearchesEvents.onNext(Unit)
        }, { handleError(it, view) }))

        val searchResultObservable = view.searchResultClicks
            .doOnNext {
                // Selection is marked and the keyboard hidden before the action sheet for the
                // result is shown.
                view.markAsSelected(it)
            }
            .doOnNext {
                view.hideKeyboard()
            }

        addDisposable(searchResultObservable.subscribeObservableDefault({
            view.showResultActions(it)
        }, {
            handleError(it, view)
        }))

        // A result without a pilot id becomes MissingPilotIdException; errors are reported, then
        // turned into completion via toMaybe().onErrorComplete(), so the click stream survives.
        // Surviving channels then switch to the TV tab, close the bottom sheet and open the
        // player, strictly in that order, with the channel kept for openPlayer.
        val selectEpgProgram = view.playClicks
            .doOnNext {
                interactionClicks.onNext(it)
            }
            .map {
                it.channel
            }
            .flatMapMaybe { epgChannel ->
                (epgChannel.pilotId?.let { pilotId ->
                    interactor.getChannel(pilotId.toInt())
                } ?: Single.error<Channel>(MissingPilotIdException(epgChannel)))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError { handleError(it, view) }
                    .toMaybe()
                    .onErrorComplete()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .flatMapCompletableKeepingItem { switchToTvTab() }
            .flatMapCompletableKeepingItem { closeSearchBottomSheet() }
            .flatMapCompletableKeepingItem(::openPlayer)

        addDisposable(selectEpgProgram.subscribeObservableDefault(onError = {
            handleError(it, view)
        }))

        val selectResultObservable = view.showDetailsClicks
            .doOnNext {
                interactionClicks.onNext(it)
            }
            .subscribeObservableDefault({
                // Only program results pass a program; channel results pass null alongside their
                // channel.
                routing.showDetails(it.channel, (it as? SearchResult.ProgramResult)?.program)
            }, {
                handleError(it, view)
            })

        addDisposable(selectResultObservable)

        // Each saved entry is built from the result, and saving errors are reported on the main
        // thread without ending the stream.
        addDisposable(interactionClicks.map { it.mapToRecentSearch() }
            .flatMapCompletableKeepingItem {
                interactor.saveRecentSearch(it)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeObservableDefault(onError = { handleError(it, view) })
        )

        // The item is removed from the view only after the interactor finishes removing it.
        addDisposable(view.removeRecentSearchClicks
            .flatMapCompletableKeepingItem {
                interactor.removeRecentSearch(it)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeObservableDefault({
                view.removeRecentSearch(it)
            }, { handleError(it, view) })
        )

        // The list is hidden up front, before the clear call completes.
        addDisposable(view.removeAllRecentSearchesClicks
            .doOnNext {
                view.hideRecentSearches()
            }
            .flatMapCompletableKeepingItem {
                interactor.clearRecentSearches()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeObservableDefault(onError = { handleError(it, view) })
        )

        // switchMapSingle discards an unfinished load when a new trigger arrives, so only the
        // latest list is shown.
        addDisposable(showRecentSearchesEvents
            .switchMapSingle { interactor.getRecentSearches() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeObservableDefault({
                view.showRecentSearches(it)
            }, { handleError(it, view) })
        )

        // Emitted after all subscriptions exist; a PublishSubject delivers nothing to late
        // subscribers, so emitting earlier would lose the initial load.
        showRecentSearchesEvents.onNext(Unit)
    }

    private fun searchChannels(str: String): Observable<List<SearchResult>> {
        return interactor.search(str)
    }

    /**
     * Passes either the program title or the channel name, followed by the channel id, to
     * SearchItem in that order.
     */
    private fun SearchResult.mapToRecentSearch(): SearchItem {
        val (pilot, title) = if (this is SearchResult.ProgramResult) {
            program.title to channel.id
        } else {
            channel.name to channel.id
        }
        return SearchItem(pilot, title)
    }

    private fun closeSearchBottomSheet(): Completable {
        // Only the first registered bottom-sheet presenter is used; the Completable ignores the
        // presenter itself.
        return ServiceLocator.getInstance()
            .getPresenters(SearchBottomSheetPresenter::class.java)
            .firstElement()
            .h(Consumer { presenter ->
                presenter.dismissBottomSheet()
            }).ignoreElement()
    }

    private fun openPlayer(channel: Channel): Completable {
        return findPresenter(PlayerPresenter::class.java).p {
            it.handleEvent(PlayerEvent.Playback.OpenChannel(channel))
        }
            .z()
    }

    /**
     * Selects the TV tab and hides search on the main presenter before playback is opened.
     */
    private fun switchToTvTab(): Completable {
        return findPresenter(MainPresenter::class.java).p {
            it.selectTab(MainTab.TV)
            it.hideSearch()
        }.z()
    }
}
