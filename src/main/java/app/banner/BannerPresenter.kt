/*
 * Shows, hides and tracks a player banner and routes its button presses. Banners pushed through
 * publishBanner reach the view only once attachView has subscribed, and each shown banner first
 * records a display statistic on the io scheduler. Clicks from the view go down two separate
 * subscriptions: one records a click statistic, switches fullscreen off and runs the banner's
 * action through routing, and the other fetches the user and logs a buy-package statistic. A call
 * to refresh hides the banner, and every subscription is handed to addDisposable.
 */
package app.banner

import app.core.handleErrorInView
import app.core.presenterEventSingle
import app.core.recordNextWithBlock
import io.reactivex.rxkotlin.subscribeBy
import app.logging2.LoggerHub
import app.model.User
import app.utils.logBuyPackage
import app.view2.Presenter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import logger.event.BaseStatistic
import logger.event.CustomEventStatistic
import pl.wp.player.fullscreen.FullScreenState
import pl.wp.qualano.data.entity.EmptyRemoteBanner
import pl.wp.qualano.data.entity.Register
import pl.wp.qualano.data.entity.RegisterLand
import pl.wp.qualano.data.entity.RegisterTryAndBuy
import pl.wp.qualano.data.entity.RegisterTryAndBuyLand
import pl.wp.qualano.data.entity.RemoteBanner
import pl.wp.qualano.data.entity.TryAndBuy
import pl.wp.qualano.data.entity.TryAndBuyLand
import pl.wp.qualano.data.entity.TurnOffAds
import pl.wp.qualano.data.entity.TurnOffAdsLand
import pl.wp.qualano.logger.statistic.ga360.buy_package.BuyPackageSource
import pl.wp.qualano.viper.main.MainPresenter
import base.BasePresenter

class BannerPresenter(
    interactor: UserDetailsSource,
    routing: BannerActionView,
    private val log: LoggerHub,
) : BasePresenter<BannerView, UserDetailsSource, BannerActionView>(interactor, routing), Presenter<BannerView> {

    /**
     * Keeps the latest banner, so a banner published before attachView, or before a later
     * re-attach, is still delivered to the new view.
     */
    private val bannerSubject = io.reactivex.subjects.BehaviorSubject.create<RemoteBanner>()
    /**
     * Has no replay, so a refresh sent while no view is attached is lost.
     */
    private val refreshSubject = PublishSubject.create<Unit>()

    override fun attachView(view: BannerView) {
        super.attachView(view)

        refreshSubject
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { view.hideBanner() },
                onError = { it.handleErrorInView(view) },
            )
            .let { addDisposable(it) }

        // The display statistic is recorded on the io scheduler before the banner is switched back
        // to the main thread and shown.
        bannerSubject
            .trackBannerDisplays()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = { view.showBanner(it) },
                onError = { it.handleErrorInView(view) },
            )
            .let { addDisposable(it) }

        // Each call subscribes to bannerEvents on its own, so every click is handled by both
        // chains.
        with(view) {
            bindBannerClicks()
            subscribeBuyPackageStatistics()
        }
    }

    fun publishBanner(type: RemoteBanner) {
        bannerSubject.onNext(type)
    }

    fun refresh() {
        refreshSubject.onNext(Unit)
    }

    private fun BannerView.bindBannerClicks() {
        // presenterEventSingle pairs the banner with a MainPresenter that may be null. In that
        // case the fullscreen change is skipped, but the banner's button action still runs.
        bannerEvents()
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .recordBannerClicks()
            .observeOn(AndroidSchedulers.mainThread())
            .flatMapSingle { banner -> banner.presenterEventSingle(MainPresenter::class.java) }
            .subscribeBy(
                onNext = { (banner, mainPresenter) ->
                    mainPresenter?.changeFullScreenState(FullScreenState.OFF)
                    routing.executeAction(banner.button.action)
                },
                onError = { it.handleErrorInView(this@BannerPresenter.view) },
            )
            .let { addDisposable(it) }
    }

    private fun BannerView.subscribeBuyPackageStatistics() {
        // This chain has no onNext handler and exists only for the logging side effect; its errors
        // go to the logger rather than to the view.
        bannerEvents()
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .logBuyPackageStatistic { resolveBuyPackageSource() }
            .subscribeBy(
                onError = { log.report(it) },
            )
            .let { addDisposable(it) }
    }

    private fun Observable<RemoteBanner>.recordBannerClicks(): Observable<RemoteBanner> {
        return observeOn(io.reactivex.schedulers.Schedulers.io())
            .recordNextWithBlock(log) { banner ->
                bannerClickEvent(banner)
            }
    }

    private fun Observable<RemoteBanner>.trackBannerDisplays(): Observable<RemoteBanner> {
        return observeOn(io.reactivex.schedulers.Schedulers.io())
            .recordNextWithBlock(log) { banner ->
                bannerDisplayEvent(banner)
            }
    }

    /**
     * Every banner event starts a new getUser request, and blockSource is evaluated once per
     * event, so the source reflects routing's state at click time.
     */
    private fun Observable<RemoteBanner>.logBuyPackageStatistic(blockSource: () -> BuyPackageSource): Observable<User> {
        return flatMap { banner ->
            interactor.getUser().toObservable().logBuyPackage(log, blockSource())
        }
    }

    /**
     * The when has no else branch, so any new RemoteBanner subtype stops compiling until it gets a
     * case here and in bannerDisplayEvent. EmptyRemoteBanner shares the noBanner name in both
     * maps.
     */
    private fun BannerPresenter.bannerClickEvent(banner: RemoteBanner): BaseStatistic {
        return when (banner) {
            is Register -> CustomEventStatistic(BANNER_BTN_REGISTER)
            is RegisterLand -> CustomEventStatistic(BANNER_BTN_REGISTER_FULL)
            is TurnOffAds -> CustomEventStatistic(BANNER_BTN_TURN_OFF)
            is TurnOffAdsLand -> CustomEventStatistic(BANNER_BTN_TURN_OFF_FULL)
            is TryAndBuy -> CustomEventStatistic(BANNER_BTN_TRY)
            is TryAndBuyLand -> CustomEventStatistic(BANNER_BTN_TRY_FULL)
            is RegisterTryAndBuy -> CustomEventStatistic(BANNER_BTN_REG_TRY)
            is RegisterTryAndBuyLand -> CustomEventStatistic(BANNER_BTN_REG_TRY_FULL)
            is EmptyRemoteBanner -> CustomEventStatistic(BANNER_NO_BANNER)
        }
    }

    private fun BannerPresenter.bannerDisplayEvent(banner: RemoteBanner): BaseStatistic {
        return when (banner) {
            is Register -> CustomEventStatistic(BANNER_SHOW_REGISTER)
            is RegisterLand -> CustomEventStatistic(BANNER_SHOW_REGISTER_FULL)
            is TurnOffAds -> CustomEventStatistic(BANNER_SHOW_TURN_OFF)
            is TurnOffAdsLand -> CustomEventStatistic(BANNER_SHOW_TURN_OFF_FULL)
            is TryAndBuy -> CustomEventStatistic(BANNER_SHOW_TRY)
            is TryAndBuyLand -> CustomEventStatistic(BANNER_SHOW_TRY_FULL)
            is RegisterTryAndBuy -> CustomEventStatistic(BANNER_SHOW_REG_TRY)
            is RegisterTryAndBuyLand -> CustomEventStatistic(BANNER_SHOW_REG_TRY_FULL)
            is EmptyRemoteBanner -> CustomEventStatistic(BANNER_NO_BANNER)
        }
    }

    /**
     * With BannerRouter as routing, an attached activity that is a TV device gives
     * ATV_PLAYER_BANNER. No activity, or a non-TV one, gives PLAYER_BANNER.
     */
    private fun BannerPresenter.resolveBuyPackageSource(): BuyPackageSource {
        return if (routing.isActionAllowed()) {
            BuyPackageSource.ATV_PLAYER_BANNER
        } else {
            BuyPackageSource.PLAYER_BANNER
        }
    }

    /**
     * These are statistic event names, split into click names and display names. Each land-variant
     * banner uses the same name as its plain variant with a Fullscreen suffix.
     */
    companion object {

        private const val BANNER_BTN_REGISTER = "registerBannerBtnClick"
        private const val BANNER_BTN_REGISTER_FULL = "registerBannerBtnClickFullscreen"
        private const val BANNER_BTN_TURN_OFF = "turnOffAdsBannerBtnClick"
        private const val BANNER_BTN_TURN_OFF_FULL = "turnOffAdsBannerBtnClickFullscreen"
        private const val BANNER_BTN_TRY = "tryAndBuyBannerBtnClick"
        private const val BANNER_BTN_TRY_FULL = "tryAndBuyBannerBtnClickFullscreen"
        private const val BANNER_BTN_REG_TRY = "registerBannerTryAndBuyBtnClick"
        private const val BANNER_BTN_REG_TRY_FULL = "registerBannerTryAndBuyBtnClickFullscreen"
        private const val BANNER_NO_BANNER = "noBanner"

        private const val BANNER_SHOW_REGISTER = "registerBannerDisplay"
        private const val BANNER_SHOW_REGISTER_FULL = "registerBannerDisplayFullscreen"
        private const val BANNER_SHOW_TURN_OFF = "turnOffAdsBannerDisplay"
        private const val BANNER_SHOW_TURN_OFF_FULL = "turnOffAdsBannerDisplayFullscreen"
        private const val BANNER_SHOW_TRY = "tryAndBuyBannerDisplay"
        private const val BANNER_SHOW_TRY_FULL = "tryAndBuyBannerDisplayFullscreen"
        private const val BANNER_SHOW_REG_TRY = "registerBannerTryAndBuyDisplay"
        private const val BANNER_SHOW_REG_TRY_FULL = "registerBannerTryAndBuyDisplayFullscreen"
    }
}
