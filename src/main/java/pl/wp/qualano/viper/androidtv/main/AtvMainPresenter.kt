/*
 * Presenter for an Android TV main screen with a side menu. On attach, it subscribes to the view's
 * event streams and to its own subjects, and adds every subscription to the presenter's
 * disposables. Menu items load through refreshEvents into the interactor, and errors are routed to
 * ErrorHandler. Selection and click streams decide whether the view collapses the menu, returns to
 * it, selects an item or hides the list. selectedPositions records the position captured at each
 * hide, so that a click on that same position hides the menu again.
 */
package pl.wp.qualano.viper.androidtv.main

import atvmain.AtvMainInteractor
import atvmain.AtvMainRouting
import atvmain.AtvMainView
import atvmain.MenuItem
import base.BasePresenter
import pl.wp.qualano.util.ErrorHandler
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import locator.ServiceLocator
import pairs.ObservablePairs
import pl.wp.qualano.exception.NoInternetDialogException
import pl.wp.qualano.exception.NoInternetException
import pl.wp.qualano.util.asSingleError
import pl.wp.qualano.util.subscribeCompletableDefault
import pl.wp.qualano.util.subscribeObservableDefault
import pl.wp.qualano.util.switchMapCompletableDefault
import pl.wp.qualano.viper.main.MainPresenter
import pl.wp.qualano.viper.main.video_session.VideoSessionPresenter
import java.util.NoSuchElementException

class AtvMainPresenter(
    interactor: AtvMainInteractor,
    routing: AtvMainRouting,
) : BasePresenter<AtvMainView, AtvMainInteractor, AtvMainRouting>(interactor, routing) {

    /**
     * Starts at 0, so the click pairing below can fire from the very first click; only
     * hideMenuList pushes later values.
     */
    private val selectedPositions = BehaviorSubject.createDefault(0)

    /**
     * Both subjects are handed to NoInternetDialogException, which lets the dialog request a
     * reload or a close through them.
     */
    private val closeAppRequests = PublishSubject.create<Unit>()
    private val refreshEvents = PublishSubject.create<Unit>()

    override fun attachView(view: AtvMainView) {
        super.attachView(view)

        // switchMap drops an unfinished load when a new refresh arrives. Errors are handled and
        // swallowed inside, so this stream stays alive for later refreshes. Empty lists are
        // filtered out and leave the current items shown; each non-empty list resets the selection
        // to position 0.
        refreshEvents
            .switchMap {
                loadMenuItems()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError { ErrorHandler.handle(it, view) }
                    .onErrorResumeNext { _: Throwable -> Observable.empty<List<MenuItem>>() }
            }
            .filter { isNonEmpty(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeObservableDefault(
                onNext = { menuItems ->
                    view.setMenuItems(menuItems)
                    view.setSelectedPosition(0)
                    view.selectMenuItem(0)
                },
                onError = { ErrorHandler.handle(it, view) },
            )
            .addToDisposables()

        closeAppRequests
            .observeOn(AndroidSchedulers.mainThread())
            .switchMapCompletableDefault {
                // singleOrError fails unless exactly one MainPresenter instance is emitted; that
                // failure is replaced by a NoSuchElementException naming the class.
                ServiceLocator.getInstance()
                    .observeInstances(MainPresenter::class.java)
                    .singleOrError()
                    .onErrorResumeNext { _: Throwable ->
                        MainPresenter::class.simpleName
                            .let { name -> "Cannot find $name" }
                            .let { errorMessage -> NoSuchElementException(errorMessage) }
                            .let { error -> error.asSingleError() }
                    }
                    .doOnSuccess { it.resume() }
                    .ignoreElement()
            }
            .subscribe()
            .addToDisposables()

        // This filter is the exact complement of the next one, so each selection triggers one
        // action. Position 0 while expanded returns to the menu.
        view.menuItemSelections
            .observeOn(AndroidSchedulers.mainThread())
            .filter { selectedPosition ->
                selectedPosition == 0 && view.isMenuExpanded
            }
            .subscribeObservableDefault(
                onNext = {
                    view.returnToMenu()
                },
                onError = { ErrorHandler.handle(it, view) },
            )
            .addToDisposables()

        // Any other case collapses the menu; for example, position 2 while expanded, or any
        // position while collapsed.
        view.menuItemSelections
            .observeOn(AndroidSchedulers.mainThread())
            .filter { selectedPosition ->
                selectedPosition != 0 || !view.isMenuExpanded
            }
            .subscribeObservableDefault(
                onNext = {
                    view.collapseMenu()
                },
                onError = { ErrorHandler.handle(it, view) },
            )
            .addToDisposables()

        // Clicks only select an item while the menu is expanded.
        view.menuItemClicks
            .observeOn(AndroidSchedulers.mainThread())
            .filter { view.isMenuExpanded }
            .subscribeObservableDefault(
                onNext = { position ->
                    view.selectMenuItem(position)
                },
                onError = { ErrorHandler.handle(it, view) },
            )
            .addToDisposables()

        // Once both streams have emitted, each new hide event or click sets the selected position
        // to the most recently clicked index.
        ObservablePairs.combineLatest(view.menuHideEvents, view.menuItemClicks)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeObservableDefault(
                onNext = { pair -> view.setSelectedPosition(pair.second) },
                onError = { ErrorHandler.handle(it, view) },
            )
            .addToDisposables()

        // Passes when the clicked position equals the last position recorded by hideMenuList. For
        // example, the initial 0 plus a click on item 0 calls hideMenuList.
        ObservablePairs.combineLatest(view.menuItemClicks, selectedPositions.distinctUntilChanged())
            .filter { (first, second) -> second != null && first == second }
            .flatMapCompletable {
                hideMenuList()
            }
            .subscribeCompletableDefault(
                onError = { ErrorHandler.handle(it, view) },
            )
            .addToDisposables()

        view.screenVisibilityEvents
            .filter { screenVisibility -> screenVisibility.isVisible() }
            .switchMapCompletableDefault {
                // Each time the screen becomes visible, the session of the single
                // VideoSessionPresenter is stopped; a newer visible event cancels a pending
                // lookup.
                ServiceLocator.getInstance()
                    .observeInstances(VideoSessionPresenter::class.java)
                    .singleOrError()
                    .onErrorResumeNext { _: Throwable ->
                        VideoSessionPresenter::class.simpleName
                            .let { name -> "Cannot find $name" }
                            .let { errorMessage -> NoSuchElementException(errorMessage) }
                            .let { error -> error.asSingleError() }
                    }
                    .doOnSuccess { it.stopSession() }
                    .ignoreElement()
            }
            .subscribeObservableDefault(
                onError = { ErrorHandler.handle(it, view) },
            )
            .addToDisposables()

        view.searchClicks
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeObservableDefault(
                onNext = {
                    routing.openSearch()
                },
                onError = { ErrorHandler.handle(it, view) },
            )
            .addToDisposables()

        // Emitted after the subscription at the top, because a PublishSubject does not replay and
        // an earlier emission would be lost.
        refreshEvents.onNext(Unit)
    }

    /**
     * A NoInternetException is wrapped so the error handler can offer a retry or a close; other
     * errors pass through unchanged.
     */
    private fun loadMenuItems(): Observable<List<MenuItem>> =
        interactor.menuItems()
            .observeOn(Schedulers.io())
            .onErrorResumeNext { error: Throwable ->
                when (error) {
                    is NoInternetException -> Observable.error<List<MenuItem>>(
                        NoInternetDialogException(error, refreshEvents, closeAppRequests)
                    )
                    else -> Observable.error<List<MenuItem>>(error)
                }
            }

    private fun isNonEmpty(menuItems: List<MenuItem>): Boolean =
        menuItems.isNotEmpty()

    /**
     * Records the view's current position, then hides the list on the main thread only if the menu
     * is expanded. It completes without hiding when no view is attached or the menu is collapsed,
     * because the filter yields an empty Maybe.
     */
    fun hideMenuList(): Completable {
        return Single.fromCallable {
            val selectedPosition = view?.currentPosition()
            if (selectedPosition != null) {
                selectedPositions.onNext(selectedPosition)
            }
        }
            .filter { view?.isMenuExpanded ?: false }
            .observeOn(AndroidSchedulers.mainThread())
            .flatMapCompletable {
                Completable.fromAction {
                    view?.hideMenuList()
                }
            }
    }

    // Completes on the first menu hide event; never completes while no view is attached.
    fun awaitViewMenuHide(): Completable {
        return view?.menuHideEvents?.firstOrError()?.ignoreElement()
            ?: Completable.never()
    }
}
