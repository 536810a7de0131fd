/*
 * Keeps the channel-switch restrictions pushed in by callers and saves each one's timestamp on an
 * IO thread. It also exposes the remaining-switch counts and answers whether switching is blocked
 * right now. Restrictions enter through emitChannelSwitchRestriction and fan out over one
 * PublishSubject to the save chain, remainingSwitchesStream and checkSwitchRestriction. A
 * PublishSubject replays nothing, so a restriction is saved only if attachView has already run,
 * and each stream sees only what is emitted after it subscribes.
 */
package pl.wp.qualano.viper.player.switch_restriction

import fa.d_2
import g6.a_2
import pl.wp.qualano.util.ErrorHandler
import helpers.withUserPackage
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import model.ChannelSwitchRestriction
import org.joda.time.DateTime
import pl.wp.qualano.util.flatMapCompletableToObservable
import restriction.SwitchRestrictionInteractor
import restriction.SwitchRestrictionRouting
import restriction.SwitchRestrictionView

class SwitchRestrictionPresenter(
        interactor: SwitchRestrictionInteractor,
        routing: SwitchRestrictionRouting
) : a_2<SwitchRestrictionView, SwitchRestrictionInteractor, SwitchRestrictionRouting>(interactor, routing) {

    private val channelSwitchRestrictionSubject: PublishSubject<ChannelSwitchRestriction> = PublishSubject.create()

    private val showSelectPackageDialogEvents = PublishSubject.create<Unit>()

    override fun attachView(attachingView: SwitchRestrictionView) {
        super.attachView(attachingView)

        // Hops to IO to load the user, then back to the main thread, because routing and the error
        // handler touch the UI.
        e(showSelectPackageDialogEvents
                .observeOn(Schedulers.io())
                .flatMapSingle { interactor.getUser() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onNext = { routing.showPackageSelection(it) },
                        onError = { ErrorHandler.handle(it, view) }
                ))

        // Only the timestamp is persisted here; the remaining count reaches the banner through
        // remainingSwitchesStream instead.
        e(channelSwitchRestrictionSubject
                .observeOn(Schedulers.io())
                .map { it.restrictionTimestamp }
                .flatMapCompletableToObservable { interactor.saveRestrictionTimestamp(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = { ErrorHandler.handle(it, view) }
                ))
    }

    fun remainingSwitchesStream(): Observable<Int> =
            channelSwitchRestrictionSubject.map { it.remainingSwitches }

    fun isUserSwitchRestricted(): Boolean = routing.isRestricted()

    /**
     * RxJava 2 subjects reject null with an exception, so a missing restriction is dropped here
     * instead of being emitted.
     */
    fun emitChannelSwitchRestriction(channelSwitchRestriction: ChannelSwitchRestriction?) {
        if (channelSwitchRestriction != null) {
            channelSwitchRestrictionSubject.onNext(channelSwitchRestriction)
        }
    }

    fun showSelectPackageDialog() = showSelectPackageDialogEvents.onNext(Unit)

    /**
     * Blocked means an active package, a restriction timestamp still ahead of now and zero
     * switches left: a timestamp one hour ahead with 0 left gives true, and with 3 left gives
     * false. If nothing passes the filters, the fallback reads the stored timestamp and reports
     * true while it lies ahead and the package is active. singleOrError fails if more than one
     * answer arrives.
     */
    fun checkSwitchRestriction(): Single<Boolean> = d_2.a(
            interactor.getCurrentUser()
                    .take(1),
            channelSwitchRestrictionSubject
    )
            .filter { (user, _) -> user.isPackageActive() }
            .map { (_, restriction) -> restriction }
            .filter {
                it.restrictionTimestamp > DateTime.now().millis
            }
            .map {
                it.remainingSwitches == 0
            }
            .switchIfEmpty(
                    interactor.getCurrentUser()
                            .take(1)
                            .flatMapSingle {
                                interactor.getUser()
                                        .withUserPackage(it)
                            }
                            .map { (user, restrictionTimestamp) ->
                                restrictionTimestamp > DateTime.now().millis && user.isPackageActive()
                            }
            )
            .singleOrError()
}
