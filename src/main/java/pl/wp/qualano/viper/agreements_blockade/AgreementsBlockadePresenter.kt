/*
 * Drives a screen that blocks the app until agreements are accepted, wiring view streams to
 * interactor calls from f() and navigation via g() when a view attaches in b. Every subscription
 * is passed to e(...), and the view c() is null-checked, so view streams are skipped when no view
 * is present. Agreements load through loadAgreementsEvents, which the view's requests and a final
 * startup emission both feed. Navigation goes to main once a user with accepted agreements
 * appears, to welcome after logout, to the package list on buy clicks, or closes the app.
 */
package pl.wp.qualano.viper.agreements_blockade

import buypackage.logBuyPackageStatistic
import contract.AgreementsBlockadeInteractor
import contract.AgreementsBlockadeRouter
import contract.AgreementsBlockadeView
import events.StatisticEvent
import g6.a_2
import pl.wp.qualano.util.ErrorHandler
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import logging.Logger
import pl.wp.qualano.logger.statistic.ga360.buy_package.BuyPackageSource
import pl.wp.qualano.util.flatMapToCompletable
import pl.wp.qualano.util.reportEachStatistic
import pl.wp.qualano.util.subscribeObservableDefault
import pl.wp.qualano.viper.main.user_changes.UserChangesPresenter
import s6.g_2
import app.model.User

class AgreementsBlockadePresenter(
    interactor: AgreementsBlockadeInteractor,
    routing: AgreementsBlockadeRouter,
    private val log: Logger
) :
    a_2<AgreementsBlockadeView, AgreementsBlockadeInteractor, AgreementsBlockadeRouter>(
        interactor,
        routing
    ) {


    /**
     * A PublishSubject keeps no past values, and after onError it ends, so later load requests are
     * ignored.
     */
    val loadAgreementsEvents: PublishSubject<Any> = PublishSubject.create()

    override fun b(view: AgreementsBlockadeView?) {
        super.b(view)

        e(
            loadAgreementsEvents
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeObservableDefault(
                    doOnNext = { c()?.onLoadAgreements() },
                    doOnError = {
                        c()?.onLoadAgreementsError()
                        ErrorHandler.log(it)
                    }
                )
        )

        // Only the view's items and errors are forwarded to the subject, and the subscription is
        // passed to e(...) so it ends with this view's attachment.
        e(
            c()?.loadAgreementsRequests()?.subscribeBy(
                onError = { loadAgreementsEvents.onError(it) },
                onNext = { loadAgreementsEvents.onNext(it) }
            )
        )

        // For each click: report the statistic, call prepareLogout, run logout, then finishLogout,
        // and only after both complete open the welcome screen on the main thread.
        e(
            c()?.logoutClicks()
                ?.reportEachStatistic(log, StatisticEvent("logoutGdprBlockade"))
                ?.doOnNext { f().prepareLogout() }
                ?.flatMapToCompletable { f().logout() }
                ?.flatMapToCompletable { f().finishLogout() }
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeBy(onError = { e -> ErrorHandler.handle(e, c()) }, onNext = { g().openWelcome() })
        )

        // The request runs on an io thread; the agreements or the error are handled on the main
        // thread.
        e(
            f().loadAgreements()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onError = { e -> ErrorHandler.handle(e, c()) },
                    onSuccess = { c()?.showAgreements(it) }
                )
        )

        // Only the first emitted presenter is used; each later user change with accepted
        // agreements opens the main screen again.
        e(
            g_2.f().i(UserChangesPresenter::class.java)
                .firstElement()
                .subscribeOn(Schedulers.io())
                .flatMapObservable { presenter -> presenter.userChanges() }
                .filter { user -> user.isAgreementsAccepted() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = { e -> ErrorHandler.handle(e, c()) },
                    onNext = { g().openMain() }
                )
        )

        // The same clicks are subscribed twice; this subscription only reports the click and opens
        // the package list.
        e(
            c()?.buyPackageClicks()
                ?.observeOn(Schedulers.io())
                ?.reportEachStatistic(log, StatisticEvent("buyPackageGdprBlockadeScreenBtnClick"))
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeBy(
                    onError = { ErrorHandler.handle(it, c()) },
                    onNext = { g().openPackageList() }
                )
        )

        // This second subscription reloads agreements per click and logs the purchase statistic;
        // its errors are only logged, with no view feedback.
        e(
            c()?.buyPackageClicks()
                ?.observeOn(Schedulers.io())
                ?.loadAgreementsWithSource {
                    // The source is chosen once, when the chain is built, because
                    // loadAgreementsWithSource calls source() immediately.
                    if (g().isTv()) {
                        BuyPackageSource.ATV_AFTER_REGISTER
                    } else {
                        BuyPackageSource.AFTER_REGISTER
                    }
                }
                ?.subscribeBy(onError = { e -> log.error(e) })
        )


        e(
            c()?.closeClicks()
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribeBy(
                    onError = { e -> ErrorHandler.handle(e, c()) },
                    onNext = { g().closeApp() })
        )

        // Sent only after every subscription exists, because a PublishSubject would drop an
        // earlier value and the first load would never start.
        loadAgreementsEvents.onNext(Unit)
    }

    /**
     * Each emission starts a new loadAgreements Single; flatMapSingle lets overlapping loads run
     * together and emits each result User.
     */
    private fun Observable<Any>.loadAgreementsWithSource(source: () -> BuyPackageSource): Observable<User> {
        return flatMapSingle {
            f().loadAgreements()
        }
            .logBuyPackageStatistic(log, source())
    }

}
