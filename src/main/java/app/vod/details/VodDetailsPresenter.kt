package app.vod.details

import app.core.doOnNextOrError
import app.core.handleErrorInView
import app.core.pairSingleOrErrorWithEvent
import pl.wp.qualano.util.subscribeObservableDefault
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.withLatestFrom
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import pl.wp.qualano.data.entity.vod.GalverexVod
import base.BasePresenter

/**
 * Wires the view's id and type streams to the interactor, then fans one loaded VoD out to info,
 * actions, packages and seasons, and routes the view's clicks.
 */
class VodDetailsPresenter(interactor: VodDetailsInteractor, routing: VodDetailsRouting) :
    BasePresenter<VodDetailsView, VodDetailsInteractor, VodDetailsRouting>(interactor, routing) {

    /**
     * Each VoD loaded in attachView is pushed here, so every subscriber below reacts to the same
     * VoD; being a PublishSubject, a subscriber added later gets only VoDs emitted after it
     * subscribed.
     */
    private val vodSubject = PublishSubject.create<GalverexVod>()

    /**
     * All subscriptions go through addDisposable; play clicks use withLatestFrom, so a click
     * before any VoD has loaded is dropped.
     */
    override fun attachView(view: VodDetailsView?) {
        super.attachView(view)

        //Pairs of (vodId, type) coming from the view
        addDisposable(
            Observable.combineLatest(view?.vodIdStream(), view?.vodTypeStream(), { vodId, vodType -> Pair(vodId, vodType) })
                .doOnNext { view?.showLoading() }
                .observeOn(Schedulers.io())
                //loads the desired VoD
                .flatMapSingle { interactor.getVod(it.first, it.second) }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNextOrError {
                    // Runs on both success and error so the loader never stays visible after a
                    // failed load; the combineLatest above waits until both id and type have
                    // emitted once.
                    view?.hideLoadingAfterComplete() //hides loading on success or error
                }.subscribeObservableDefault(
                    onNext = { vodSubject.onNext(it) }, //passed to subject chain
                    onError = { it.handleErrorInView(view) }
                )
        )

        //sends vod details info to view
        addDisposable(
            vodSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeObservableDefault(
                    onNext = { view?.showVodInfo(it) },
                    onError = { it.handleErrorInView(view) }
                )
        )

        //gets vod actions and sends them to view
        addDisposable(
            vodSubject
                .observeOn(Schedulers.io())
                .flatMapSingle { interactor.getVodActions(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeObservableDefault(
                    onNext = { view?.showVodActions(it) },
                    onError = { it.handleErrorInView(view) }
                )
        )

        //Receives vod from subject. Shows packages of vods unavailable for the user
        addDisposable(
            vodSubject
                .observeOn(Schedulers.io())
                //pairs vod with its availability status
                .flatMapSingle { vod -> interactor.isAvailableForUser(vod).pairSingleOrErrorWithEvent(vod) }
                //keeps only unavailable vods
                .filter { pair -> !pair.second }
                //collects all packages connected to the VoD
                .flatMapSingle { interactor.getPackages(it.first) }
                .filter { it.isNotEmpty() }//keeps non-empty package lists
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeObservableDefault(
                    onNext = { view?.showPackages(it) },
                    onError = { it.handleErrorInView(view) }
                )
        )

        //Launches only in case of vod is a serial/episode type. Loads seasons
        addDisposable(
            vodSubject
                .observeOn(Schedulers.io())
                .filter { it.type == GalverexVod.Type.SERIAL || it.type == GalverexVod.Type.EPISODE }
                .flatMapSingle { interactor.getSeasons(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeObservableDefault(
                    onNext = { view?.showSeasons(it) },
                    onError = { it.handleErrorInView(view) }
                )
        )

        //starts VoD playback
        addDisposable(
            view?.playClicks()
                ?.withLatestFrom(vodSubject)
                ?.subscribeObservableDefault(
                    onNext = { routing.openVodPlayback(it.second.id, it.second.type) },
                    onError = { it.handleErrorInView(view) }
                )
        )

        //opens channel package after item click
        addDisposable(
            view?.packageSelections()
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeObservableDefault(
                    onNext = { routing.openPackageDetails(it) },
                    onError = { it.handleErrorInView(view) }
                )
        )

        //closes the screen if retry clicked
        addDisposable(
            view?.retryClicks()
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeObservableDefault(
                    onNext = { view.closeScreen() },
                    onError = { it.handleErrorInView(view) }
                )
        )

        //opens details of the selected VoD
        addDisposable(
            view?.vodSelections()
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeObservableDefault(
                    onNext = { routing.openVodDetails(it) },
                    onError = { it.handleErrorInView(view) }
                )
        )

        //hides loader after a back click
        addDisposable(
            view?.backClicks()
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeObservableDefault(
                    onNext = { view.hideLoading() },
                    onError = { it.handleErrorInView(view) }
                )
        )

    }
}
