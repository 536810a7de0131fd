/*
 * Runs the blockade screen. On attach it wires the view's refresh, logout, buy-package and finish
 * events to the interactor and routing, then starts the first user load itself. User loads run on
 * the io scheduler, and results move to the main thread before they touch the view. Each stream
 * except the refresh-to-subject link is added to the base presenter's disposables.
 */
package app.blockade

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import base.BasePresenter
import app.view2.Presenter
import app.utils.logBuyPackage
import app.core.flatMapCompletableToItem
import app.core.handleError
import app.core.handleErrorInView
import app.core.recordActionOnNext
import pl.wp.player.util.subscribeSafely
import com.mateuszkoslacz.moviper.presenterbus.Moviper
import app.model.User
import logger.event.CustomEventStatistic
import pl.wp.qualano.logger.statistic.ga360.buy_package.BuyPackageSource
import pl.wp.qualano.viper.main.user_changes.UserChangesPresenter
import app.logging2.LoggerHub

class BlockadePresenter(
    interactor: BlockadeInteractor,
    routing: BlockadeRouting,
    private val log: LoggerHub,
) : BasePresenter<BlockadeView, BlockadeInteractor, BlockadeRouting>(
    interactor, routing
), Presenter<BlockadeView> {
    /**
     * Carries refresh requests. The item values are ignored, and each item starts a new local user
     * load.
     */
    private val subject = PublishSubject.create<Any>()

    override fun attachView(attachingView: BlockadeView) {
        super.attachView(attachingView)

        // Each trigger starts its own load. flatMapSingle keeps earlier loads running, so several
        // may finish and show a user.
        val loadStream = subject
            .flatMapSingle { interactor.getLocalUser().subscribeOn(Schedulers.io()) }
            .observeOn(AndroidSchedulers.mainThread())
        addDisposable(loadStream
            .subscribeSafely({
                view?.showUser(it)
                view?.hideLoading()
            }, {
                view?.showError()
                it.handleError()
            }))

        view?.observeRefresh()?.subscribe(subject)

        // For each click the chain logs the event and clears cookies. It then runs the
        // flatMapCompletableToItem steps for user clearing and settings reset, in that order, and
        // opens the welcome screen on the main thread.
        val logoutStream = view?.observeLogoutClicks()
            ?.recordActionOnNext(log, CustomEventStatistic("logoutGdprBlockade"))
            ?.doOnNext { interactor.clearCookies() }
            ?.flatMapCompletableToItem { interactor.clearLocalUser() }
            ?.flatMapCompletableToItem { interactor.updateSettings() }
            ?.observeOn(AndroidSchedulers.mainThread())

        addDisposable(logoutStream?.subscribeBy(onError = { it.handleErrorInView(view) },
            onNext = { routing.openWelcome() }))

        // A one-off user load, separate from the subject-driven one. On success it shows the user
        // but does not hide the loading state.
        addDisposable(interactor.getLocalUser()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeBy(onError = { it.handleErrorInView(view) },
                onSuccess = { view?.showUser(it) }))

        // Follows the user changes of the first registered UserChangesPresenter and opens the main
        // screen for each premium user. If no such presenter is registered, firstElement completes
        // empty and nothing opens.
        val userChangeStream =
            Moviper.getInstance().getPresenters(UserChangesPresenter::class.java).firstElement()
                .subscribeOn(Schedulers.io()).flatMapObservable { it.userChangesStream() }
                .filter { it.isPremium }.observeOn(AndroidSchedulers.mainThread())
        addDisposable(userChangeStream.subscribeBy(onError = { it.handleErrorInView(view) },
            onNext = { routing.openMain() }))

        addDisposable(view?.observeBuyPackageClicks()
            ?.observeOn(Schedulers.io())
            ?.recordActionOnNext(log, CustomEventStatistic("buyPackageGdprBlockadeScreenBtnClick"))
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribeBy(
                onError = { it.handleErrorInView(view) },
                onNext = { routing.openPackageList() }))

        // The same buy-package clicks feed this second subscription. It only logs the purchase
        // source, and its errors go to the logger rather than the view.
        addDisposable(view?.observeBuyPackageClicks()
            ?.observeOn(Schedulers.io())
            ?.buyPackageFlow {
                // This runs once, when the chain is built, because buyPackageFlow calls block()
                // outside flatMapSingle. For example, on a TV every click is logged with
                // ATV_AFTER_REGISTER.
                if (routing.isAndroidTv()) BuyPackageSource.ATV_AFTER_REGISTER else BuyPackageSource.AFTER_REGISTER
            }
            ?.subscribeBy(
                onError = { log.report(it) }
            ))

        addDisposable(view?.observeFinish()?.observeOn(AndroidSchedulers.mainThread())?.subscribeBy(
            onError = { it.handleErrorInView(view) },
            onNext = { routing.finishActivity() }
        ))

        // This is pushed after every subscription above, because a PublishSubject would drop an
        // item sent before loadStream subscribed.
        subject.onNext(Unit)
    }

    /**
     * For each click it loads the local user and passes the resulting user stream to logBuyPackage
     * with the chosen source.
     */
    fun Observable<Any>.buyPackageFlow(
        block: () -> BuyPackageSource,
    ): Observable<User> {
        return flatMapSingle { interactor.getLocalUser() }.logBuyPackage(log, block())
    }

}
