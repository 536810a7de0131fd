/*
 * Gates main-screen readiness on one-shot signals. buildReadyCompletable picks its gate from the
 * device check at the moment it is called. On a TV it completes after the first triggerTv call.
 * Otherwise it completes once each of the five other triggers has fired at least once, in any
 * order. BehaviorSubjects keep the latest signal, so triggers fired before the completable is
 * subscribed still count.
 */
package pl.wp.qualano.viper.tv

import app.view2.Presenter
import common.TvInteractor
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.functions.Function5
import io.reactivex.subjects.BehaviorSubject
import base.BasePresenter
import pl.wp.qualano.superapp.SuperAppConfig
import pl.wp.qualano.viper.main.MainScreenView

class TvSyncPresenter(
    dummyInteractor: TvInteractor,
    routing: TvDeviceCheck,
    superAppConfig: SuperAppConfig
) : BasePresenter<MainScreenView, TvInteractor, TvDeviceCheck>(dummyInteractor, routing), Presenter<MainScreenView> {

    private val firstTrigger = BehaviorSubject.create<Any>()
    private val secondTrigger = BehaviorSubject.create<Any>()
    private val thirdTrigger = BehaviorSubject.create<Any>()
    private val fourthTrigger = BehaviorSubject.create<Any>()
    /**
     * With super app enabled, this trigger starts already fired, so the zip waits for only the
     * other four calls.
     */
    private val fifthTrigger = if (superAppConfig.enabled) BehaviorSubject.createDefault(Unit) else BehaviorSubject.create<Unit>()
    private val tvTrigger = BehaviorSubject.create<Any>()

    fun buildReadyCompletable(): Completable {
        return if (getRouting().isTvDevice()) {
            tvTrigger
                .take(1L)
                .ignoreElements()
        } else {
            // zip emits its first tuple once every source has a value, and take(1) completes right
            // after. For example, with the fifth trigger pre-fired, calling triggerSecond,
            // triggerFirst, triggerFourth and then triggerThird completes on triggerThird.
            Observable
                .zip(
                    firstTrigger,
                    secondTrigger,
                    thirdTrigger,
                    fourthTrigger,
                    fifthTrigger,
                    Combiner()
                )
                .take(1L)
                .ignoreElements()
        }
    }

    fun triggerFirst() = firstTrigger.onNext(Unit)

    fun triggerSecond() = secondTrigger.onNext(Unit)

    fun triggerThird() = thirdTrigger.onNext(Unit)

    fun triggerFourth() = fourthTrigger.onNext(Unit)

    fun triggerFifth() = fifthTrigger.onNext(Unit)

    fun triggerTv() = tvTrigger.onNext(Unit)

    /**
     * Ignores its inputs; only the moment the zipped tuple appears matters.
     */
    class Combiner : Function5<Any, Any, Any, Any, Unit, Unit> {
        override fun apply(t1: Any, t2: Any, t3: Any, t4: Any, t5: Unit) {
            return
        }
    }
}
