/*
 * Drives the picker screen from attachView through several subscriptions, each registered with
 * addDisposable. A single shared load of all channels feeds two subscriptions. One marks the
 * stored favourites, sorts by position, rate-limits updates and shows the list. The other only
 * hides the loading indicator when the load is empty or fails. Save clicks take the selected
 * channels, clear the old favourites, store the new ones, refresh the live TV presenter's channels
 * and navigate back. Retry clicks also navigate back.
 */
package pl.wp.qualano.viper.androidtv.favourite_channels_picker

import base.BasePresenter
import favouritepicker.VelmeTecInteractor
import favouritepicker.PresenterRouting
import favouritepicker.PresenterView
import helpers.CollectionUtils
import pl.wp.qualano.util.ErrorHandler
import helpers.ServiceLocator
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.util.debounceWithFirstEmission
import pl.wp.qualano.util.doOnNextOrError
import pl.wp.qualano.util.flatMapCompletableKeepingItem
import pl.wp.qualano.util.mapNonNullElements
import pl.wp.qualano.util.subscribeObservableDefault
import pl.wp.qualano.viper.androidtv.live_tv.AtvLiveTvPresenter

class VelmeTecPickerPresenter(
        interactor: VelmeTecInteractor,
        routing: PresenterRouting
) : BasePresenter<PresenterView, VelmeTecInteractor, PresenterRouting>(interactor, routing) {

    override fun attachView(attachedView: PresenterView) {
        super.attachView(attachedView)

        // The loading indicator is shown before the query starts. share lets both subscriptions
        // below observe this load.
        val incomingChannels = Observable.just(Unit)
                .doOnNext { view?.showLoading() }
                .flatMap { interactor.getAllChannels() }
                .share()

        // Errors become an empty list and empty lists are filtered out, so this branch never shows
        // an empty screen. The second subscription handles those cases. defaultIfEmpty keeps the
        // channels flowing, with nothing flagged, when the favourites query completes without
        // emitting. Sorting happens in place on the list built by markVelmeTec, e.g. positions 3,
        // 1, 2 become 1, 2, 3.
        val channelsObservable = incomingChannels
                .onErrorReturn { emptyList() }
                .filter { it.isNotEmpty() }
                .flatMap { channels ->
                    interactor.getVelmeTec()
                            .defaultIfEmpty(emptyList())
                            .map { Pair(it, channels.markVelmeTec(it)) }
                            .observeOn(AndroidSchedulers.mainThread())
                            .map { (_, newChannels) -> newChannels }
                }
                .map { it.apply { sortBy { channel -> channel.position } } }
                .debounceWithFirstEmission(CHANNEL_LIST_DEBOUNCE_TIME_IN_MS, TimeUnit.MILLISECONDS)
                .flatMapCompletableKeepingItem {
                    // With no view attached this completes at once, so the list still passes
                    // downstream.
                    view?.showChannels(it) ?: Completable.complete()
                }
                .observeOn(AndroidSchedulers.mainThread())

        // Loading is hidden after each list shown or on error.
        addDisposable(
                channelsObservable
                        .doOnNextOrError { view?.hideLoading() }
                        .subscribeBy(onError = { ErrorHandler.handle(it, view) })
        )

        // Covers what the filter above drops: an empty channel list or a failed load.
        addDisposable(
                incomingChannels
                        .doOnNext { if (it.isEmpty()) view?.hideLoading() }
                        .doOnError { view?.hideLoading() }
                        .subscribeBy(onError = { ErrorHandler.handle(it, view) })
        )

        // Clearing before saving lets deselected channels lose the flag. For example, if the old
        // favourites are A and B and the selection is B and C, clearing writes A and B unflagged,
        // then saving writes B and C flagged, leaving B and C.
        addDisposable(
                view?.getSaveClicks()?.mapNonNullElements { view?.getSelectedChannels() }
                        ?.observeOn(ga.a_2.a())
                        ?.flatMapCompletableKeepingItem {
                            // The selected list is kept as the item, so saveVelmeTec receives it
                            // after clearing completes.
                            interactor.clearPreviousVelmeTec()
                        }
                        ?.flatMapCompletableKeepingItem { interactor.saveVelmeTec(it) }
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.flatMapSingle { ServiceLocator.getInstance(AtvLiveTvPresenter::class.java) }
                        ?.doOnNext { it.refreshChannels() }
                        ?.subscribeObservableDefault(
                                { routing.navigateBack() },
                                { ErrorHandler.handle(it, view) }
                        )
        )

        // Success and error both end by leaving the screen.
        addDisposable(
                view?.getRetryClicks()
                        ?.subscribeObservableDefault(
                                { routing.navigateBack() },
                                {
                                    ErrorHandler.handle(it, view)
                                    routing.navigateBack()
                                }
                        )
        )
    }

    /**
     * Returns a copy of the incoming list with each channel whose id matches a favourite replaced
     * by a flagged copy. Order is unchanged and favourites absent from the incoming list are
     * ignored. For example, incoming [A, B, C] with favourite B gives [A, B(favourite), C].
     */
    private fun List<Channel>.markVelmeTec(velmeTec: List<Channel>): MutableList<Channel> {
        val allChannels = toMutableList()

        velmeTec.forEach { ownedChannel ->
            // Looks up the matching incoming channel together with its position
            CollectionUtils.findWithIndex(this) { it.id == ownedChannel.id }?.let { (incomingChannel, index) ->
                allChannels[index] = incomingChannel.copy(isFavourite = true)
            }
        }

        return allChannels
    }

    companion object {
        /**
         * The rate-limiting window, in milliseconds, passed to debounceWithFirstEmission.
         */
        private const val CHANNEL_LIST_DEBOUNCE_TIME_IN_MS = 400L
    }
}
