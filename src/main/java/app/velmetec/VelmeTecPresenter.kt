/*
 * Wires the channel picker when a view attaches. It loads channels, hands them sorted by position
 * to the view, saves favourites on every selection change, and closes the screen on save. The load
 * stream is shared between a persisting chain and an error-reporting chain. Every subscription
 * goes through addSubscription.
 */
package app.velmetec

import base.BasePresenter
import app.core.debouncePublish
import app.core.flatMapCompletableToItem
import app.core.handleErrorInView
import app.core.mapNotNull
import app.core.presenterSingleOrError
import app.core.doOnNextOrError
import pl.wp.qualano.util.subscribeObservableDefault
import app.view2.Presenter
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import pl.wp.qualano.viper.androidtv.live_tv.AtvLiveTvPresenter
import io.reactivex.Completable
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class VelmeTecPresenter(
        interactor: VelmeTecInteractor,
        routing: VelmeTecRouting
) : BasePresenter<
        VelmeTecView,
        VelmeTecInteractor,
        VelmeTecRouting
        >(interactor, routing), Presenter<VelmeTecView> {

    override fun attachView(attachingView: VelmeTecView) {
        super.attachView(attachingView)

        // showLoading runs before the query is made, so the spinner is visible while channels
        // load.
        val load = Observable.just(Unit)
                .doOnNext { view?.showLoading() }
                .flatMap { interactor.loadChannels() }
                .share()

        // A failed load turns into an empty list and the filter drops it. Errors therefore reach
        // the view only through loadChannels below, and persistChannels never receives an empty
        // list.
        val channels = load
                .onErrorReturn { listOf() }
                .filter { it.isNotEmpty() }
                .map { it.sortedWith(Comparator { o1, o2 -> compareValues(o1.position, o2.position) }) }

        // A 400 ms debounce means only the last channel list within that window is persisted, on
        // the main thread, as persistChannels sets the screen's rows.
        val persistChanges = channels.debouncePublish(400L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapCompletableToItem { view?.persistChannels(it) ?: Completable.complete() }
                .doOnNextOrError { view?.hideLoading() }
                .subscribeBy(onError = { it.handleErrorInView(view) })

        addSubscription(persistChanges)

        // Only handles load failures: it hides loading and reports the error, and ignores the
        // emitted lists.
        val loadChannels = load
            .doOnError { view?.hideLoading() }
            .subscribeBy(onError = { it.handleErrorInView(view) })

        addSubscription(loadChannels)

        // If no view is attached, this whole chain is null. mapNotNull skips emissions once the
        // view is gone. The save runs on the io scheduler, then the live TV presenter re-emits its
        // last state before the screen closes.
        val saveFavourites = view?.getSelectionChanges()?.mapNotNull { view?.getSelectedChannels() }
                ?.observeOn(Schedulers.io())
                ?.flatMapCompletableToItem { interactor.saveFavourites(it) }
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.flatMapSingle { presenterSingleOrError(AtvLiveTvPresenter::class.java) }
                ?.doOnNext { it.emitLastState() }
                ?.subscribeObservableDefault(onNext = { routing.close() }, onError = { it.handleErrorInView(view) })

        addSubscription(saveFavourites)

        // An error on the click stream is reported to the view and still closes the screen.
        val saveScheduled = view?.getSaveClicks()
                ?.subscribeObservableDefault(onNext = { routing.close() }, onError = { it.handleErrorInView(view); routing.close() })

        addSubscription(saveScheduled)
    }
}
