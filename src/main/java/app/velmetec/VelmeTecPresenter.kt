package app.velmetec

import base.BasePresenter
import mainthread.MainScheduler
import app.core.debouncePublish
import app.core.flatMapCompletable
import app.core.handleErrorInView
import app.core.mapNotNullObservable
import app.core.presenterSingleOrError
import app.core.runOnNextOrError
import app.core.subscribeNextOrError
import app.view2.Presenter
import io.reactivex.rxkotlin.subscribeBy
import background.IoScheduler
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

    override fun attach(attachingView: VelmeTecView) {
        super.attach(attachingView)

        // share lets the persist and error-handling branches reuse one load instead of querying
        // twice.
        val load = Observable.just(Unit)
                .doOnNext { view()?.hideLoading() }
                .flatMap { interactor().loadChannels() }
                .share()

        // Errors become an empty list and are then filtered out, so a failed or empty load never
        // reaches persistChannels.
        val channels = load
                .onErrorReturn { listOf() }
                .filter { it.isNotEmpty() }
                .map { it.sortedWith(Comparator { o1, o2 -> compareValues(o1.position, o2.position) }) }

        // A 400 ms debounce means only the last channel list within that window is persisted.
        val persistChanges = channels.debouncePublish(400L, TimeUnit.MILLISECONDS)
                .flatMapCompletable { view()?.persistChannels(it) ?: Completable.complete() }
                .observeOn(MainScheduler.get())
                .runOnNextOrError { view()?.showLoading() }
                .subscribeBy(onError = { handleErrorInView(it, view()) })

        addSubscription(persistChanges)

        // This branch exists to report load errors, which the channels branch swallows.
        val loadChannels = load
            .doOnError { view()?.showLoading() }
            .subscribeBy(onError = { handleErrorInView(it, view()) })

        addSubscription(loadChannels)

        // Each selection change reads the current selection; a null selection emits nothing. After
        // saving, the live TV presenter re-emits its state before the screen closes.
        val saveFavourites = view()?.getSelectionChanges()?.mapNotNullObservable { view()?.getSelectedChannels() }
                ?.observeOn(IoScheduler.get())
                ?.flatMapCompletable { interactor().saveFavourites(it) }
                ?.observeOn(MainScheduler.get())
                ?.flatMapSingle { presenterSingleOrError<AtvLiveTvPresenter>() }
                ?.doOnNext { it.emitLastState() }
                ?.subscribeNextOrError(onNext = { routing().close() }, onError = { handleErrorInView(it, view()) })

        addSubscription(saveFavourites)

        // The screen closes on a save click even when the stream fails.
        val saveScheduled = view()?.getSaveClicks()
                ?.subscribeNextOrError(onNext = { routing().close() }, onError = { handleErrorInView(it, view()); routing().close() })

        addSubscription(saveScheduled)
    }
}
