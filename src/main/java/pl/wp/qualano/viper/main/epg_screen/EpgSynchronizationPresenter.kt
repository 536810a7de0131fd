/*
 * Lets two separate triggers jointly reset the timeline: emitFirstSignal and emitSecondSignal each
 * feed their own subject, the zipped stream pairs them in arrival order, and each completed pair
 * looks up the EPG timeline presenter and sets it to the current time. The pipeline only runs once
 * the view is attached and subscribes.
 */
package pl.wp.qualano.viper.main.epg_screen

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import pl.wp.qualano.util.getFirstPresenterOrError
import pl.wp.qualano.viper._base.DummyInteractor
import pl.wp.qualano.viper._base.DummyRouting
import pl.wp.qualano.viper.epg_timeline.EpgTimelinePresenter
import pl.wp.qualano.viper.main.MainView
import base.BasePresenter

class EpgSynchronizationPresenter(dummyInteractor: DummyInteractor,
                                  dummyRouting: DummyRouting)
    : BasePresenter<MainView, DummyInteractor, DummyRouting>(dummyInteractor, dummyRouting) {

    private val firstSignal = PublishSubject.create<Any>()

    private val secondSignal = PublishSubject.create<Any>()

    // Emits once for each pair of first and second signals
    private val syncSignals = Observable.zip(firstSignal, secondSignal, { _, _ -> })

    override fun onViewAttached(view: MainView) {
        super.onViewAttached(view)

        // PublishSubject does not replay, so signals emitted before this subscription are lost.
        // Extra signals on one side wait in zip's buffer for a partner. The result and any error
        // are both ignored, leaving the doOnSuccess side effect as the only effect.
        addDisposable(syncSignals
                .flatMapSingle { setNowOnTimeline() }
                .subscribe({ }, { }))
    }

    fun emitFirstSignal() {
        firstSignal.onNext(Unit)
    }

    fun emitSecondSignal() {
        secondSignal.onNext(Unit)
    }

    /**
     * The presenter lookup runs again for every signal pair, not once per attach.
     */
    private fun setNowOnTimeline() = getFirstPresenterOrError(EpgTimelinePresenter::class.java)
            .doOnSuccess(SetNowOnTimeline)
}
