/*
 * Wires a TV details screen's user input to interactor calls, view updates and routing. Season
 * selections load episodes through the interactor, and each result is published on a shared
 * subject. Four pipelines subscribe to that subject: one shows the item, one refreshes it, one
 * shows channels when the package check gives false, and one loads serial episodes. Favourite
 * clicks are combined with the same subject to open the player, and the remaining view streams map
 * straight to routing or view calls. Every subscription is registered through addDisposable, and
 * results reach the view on the Android main thread.
 */
package pl.wp.qualano.viper.androidtv.vod_details

import base.BasePresenter
import fa.d_2
import ga.a_2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import pl.wp.qualano.data.entity.vod.GalverexVod
import pl.wp.qualano.util.doOnNextOrError
import pl.wp.qualano.util.subscribeObservableDefault
import pl.wp.qualano.util.ErrorHandler
import util.zipWithValue
import voddetails.VodDetailsInteractor
import voddetails.VodDetailsRouting
import voddetails.VodDetailsView

class AtvVodDetailsPresenter(interactor: VodDetailsInteractor,
                             routing: VodDetailsRouting) : BasePresenter<VodDetailsView, VodDetailsInteractor, VodDetailsRouting>(interactor, routing) {

    /**
     * Each GalverexVod pushed here fans out to every pipeline below. Being a PublishSubject, it does
     * not replay, so a subscriber added later misses earlier values.
     */
    private val vodDetailsEvents = PublishSubject.create<GalverexVod>()

    override fun attachView(view: VodDetailsView?) {
        super.attachView(view)
        // Only this pipeline feeds vodDetailsEvents. onItemSelected runs for every selection
        // before the episode request starts. Because flatMapSingle subscribes to each Single as it
        // arrives, overlapping requests may finish out of order. A failed request ends this chain
        // after onFailure and the error handler run, so later season selections are no longer
        // processed by this subscription.
        addDisposable(
                view?.seasonSelections()
                        ?.doOnNext { view.onItemSelected() }
                        ?.observeOn(a_2.c())
                        ?.flatMapSingle { interactor.getEpisodes(it) }
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.doOnError { view.onFailure() }
                        ?.subscribeObservableDefault(
                                { vodDetailsEvents.onNext(it) },
                                { ErrorHandler.handle(it, view) }
                        )
        )

        // Shows each published item unchanged. This pipeline and the other subject pipelines below
        // call view?. inside their callbacks, so they are built even when view is null.
        addDisposable(
                vodDetailsEvents.observeOn(AndroidSchedulers.mainThread())
                        .subscribeObservableDefault(
                                { view?.showVod(it) },
                                { ErrorHandler.handle(it, view) }
                        )
        )

        // Refreshes each published item and passes the result to showChannelItems. An error from
        // refreshVod ends only this subscription; the subject and its other subscribers keep
        // running.
        addDisposable(
                vodDetailsEvents.observeOn(a_2.c())
                        .flatMapSingle { interactor.refreshVod(it) }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeObservableDefault(
                                { view?.showChannelItems(it) },
                                { ErrorHandler.handle(it, view) }
                        )
        )

        // The package check result is paired with the item, and only pairs whose second component
        // is false continue. The first component of those pairs is used to fetch channels. Empty
        // channel lists are dropped, so showEldaLia never receives an empty result.
        addDisposable(
                vodDetailsEvents.observeOn(a_2.c())
                        .flatMapSingle { vod ->
                            interactor.checkPackage(vod)
                                    .zipWithValue(vod)
                        }
                        .filter { !it.second }
                        .flatMapSingle { (vod) -> interactor.getVodChannels(vod) }
                        .filter { it.isNotEmpty() }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeObservableDefault(
                                { view?.showEldaLia(it) },
                                { ErrorHandler.handle(it, view) }
                        )
        )

        // Only SERIAL and EPISODE items load serial episodes. Any other type is filtered out, and
        // the view keeps whatever showChannels last received.
        addDisposable(
                vodDetailsEvents.observeOn(a_2.c())
                        .filter { it.type == GalverexVod.Type.SERIAL || it.type == GalverexVod.Type.EPISODE }
                        .flatMapSingle { interactor.getSerialEpisodes(it) }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeObservableDefault(
                                { view?.showChannels(it) },
                                { ErrorHandler.handle(it, view) }
                        )
        )

        // The click stream and the subject are both passed to d_2.a. The second component of each
        // emitted pair supplies the id given to openPlayer. No observeOn is applied here, unlike
        // the other view streams.
        addDisposable(
                view?.favouriteClicks()
                        ?.let { d_2.a(it, vodDetailsEvents) }
                        ?.subscribeObservableDefault(
                                { routing.openPlayer(it.second.id) },
                                { ErrorHandler.handle(it, view) }
                        )
        )

        // Channel package selections go straight to routing on the main thread without touching
        // the subject.
        addDisposable(
                view?.channelPackageSelections()
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.subscribeObservableDefault(
                                { routing.openChannelPackage(it) },
                                { ErrorHandler.handle(it, view) }
                        )
        )

        addDisposable(
                view?.backClicks()
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.subscribeObservableDefault(
                                { view.hideDetails() },
                                { ErrorHandler.handle(it, view) }
                        )
        )

        // VOD selections open that VOD through routing and do not pass through the subject.
        addDisposable(
                view?.vodSelections()
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.subscribeObservableDefault(
                                { routing.openVod(it) },
                                { ErrorHandler.handle(it, view) }
                        )
        )

        // Close clicks only hide the overlay, while back clicks above hide the details.
        addDisposable(
                view?.closeClicks()
                        ?.observeOn(AndroidSchedulers.mainThread())
                        ?.subscribeObservableDefault(
                                { view.hideOverlay() },
                                { ErrorHandler.handle(it, view) }
                        )
        )
    }

}
