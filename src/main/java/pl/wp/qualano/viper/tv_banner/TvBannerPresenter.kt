/*
 * Presenter for a banner view. showBanner and hideBanner push onto subjects that attachView
 * subscribes to, so each banner's display statistic is recorded on an IO thread before the view
 * renders it on the main thread. Each banner click is handled by two separate subscriptions: one
 * records a click statistic, leaves fullscreen and navigates to the banner action's destination;
 * the other starts the buy package flow with a TV or non-TV source.
 */
package pl.wp.qualano.viper.tv_banner

import ai.BuyPackageFlow
import bf.User2
import dp.TvBannerInteractor
import dp.TvBannerRouting
import dp.TvBannerView
import base.BasePresenter
import gh.StatisticEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import pl.wp.player.fullscreen.FullScreenState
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
import pl.wp.qualano.util.reportEachBlockStatistic
import pl.wp.qualano.util.subscribeObservableDefault
import pl.wp.qualano.viper.main.MainPresenter
import ug.Logger
import pl.wp.qualano.util.ErrorHandler
import vh.findPresenter

class TvBannerPresenter(
    interactor: TvBannerInteractor,
    routing: TvBannerRouting,
    private val log: Logger
) : BasePresenter<TvBannerView, TvBannerInteractor, TvBannerRouting>(
    interactor,
    routing
) {

    private val showBannerSubject = ha.a_2.e<RemoteBanner>()
    /**
     * A PublishSubject keeps no past values, so a hideBanner call made before attachView
     * subscribes is lost.
     */
    private val hideBannerSubject = PublishSubject.create<Unit>()

    /**
     * The lambdas below capture the view passed in here, not the presenter's view property.
     */
    override fun attachView(view: TvBannerView) {
        super.attachView(view)

        addSubscription(
            showBannerSubject
                .reportBannerDisplayed()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeObservableDefault(
                    onNext = {
                        view.displayBanner(it)
                    },
                    onError = {
                        ErrorHandler.handle(it, view)
                    }
                )
        )

        addSubscription(
            hideBannerSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeObservableDefault(
                    onNext = {
                        view.hideBanner()
                    },
                    onError = {
                        ErrorHandler.handle(it, view)
                    }
                )
        )

        // Both click subscriptions listen to the same bannerClicks stream, so one click drives
        // navigation and the buy package flow independently.
        addBannerClicksSubscription(view)

        addPlayerBannerBuyPackageStatisticSubscription(view)
    }

    private fun addBannerClicksSubscription(view: TvBannerView) {
        addSubscription(
            view.bannerClicks
                .observeOn(Schedulers.io())
                .reportBannerClicked()
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapSingle {
                    // The result is destructured into the banner and a nullable MainPresenter;
                    // when none is found, fullscreen is left unchanged but navigation still
                    // happens.
                    findPresenter(it, MainPresenter::class.java)
                }
                .subscribeObservableDefault(
                    onNext = { (banner, mainPresenter) ->
                        mainPresenter?.changeFullScreenState(FullScreenState.OFF)
                        routing.navigateTo(banner.action.destination)
                    },
                    onError = {
                        // errors go to the presenter's currently attached view
                        ErrorHandler.handle(it, this@TvBannerPresenter.view)
                    }
                )
        )
    }

    /**
     * Failures here are only logged, not passed to ErrorHandler.
     */
    private fun addPlayerBannerBuyPackageStatisticSubscription(view: TvBannerView) {
        addSubscription(
            view.bannerClicks
                .observeOn(Schedulers.io())
                .reportBuyPackage {
                    // The lambda is evaluated once per click inside reportBuyPackage, e.g. a click
                    // on a TV device yields ATV_PLAYER_BANNER.
                    if (routing.isTvDevice) {
                        BuyPackageSource.ATV_PLAYER_BANNER
                    } else {
                        BuyPackageSource.PLAYER_BANNER
                    }
                }
                .subscribeObservableDefault(
                    onError = {
                        log.logError(it)
                    }
                )
        )
    }

    fun hideBanner() {
        hideBannerSubject.onNext(Unit)
    }

    /**
     * The banner only acts as a trigger: each one starts a new buy package flow from a fresh
     * getUser call, and flatMap lets flows from repeated clicks run side by side.
     */
    private fun Observable<RemoteBanner>.reportBuyPackage(
        source: () -> BuyPackageSource
    ): Observable<User2> =
        this.flatMap { _ ->
            BuyPackageFlow.buyPackage(
                interactor.getUser().toObservable(),
                log,
                source()
            )
        }

    /**
     * Moves work to IO before reporting, so the observeOn in attachView is what brings rendering
     * back to the main thread.
     */
    private fun Observable<RemoteBanner>.reportBannerDisplayed() =
        this
            .observeOn(Schedulers.io())
            .reportEachBlockStatistic(log) {
                // Non-Land banners map to the plain event names and Land variants to the
                // Fullscreen-suffixed ones, e.g. TurnOffAdsLand reports
                // turnOffAdsBannerDisplayFullscreen.
                when (it) {
                    is Register -> StatisticEvent("registerBannerDisplay")
                    is RegisterLand -> StatisticEvent("registerBannerDisplayFullscreen")
                    is TurnOffAds -> StatisticEvent("turnOffAdsBannerDisplay")
                    is TurnOffAdsLand -> StatisticEvent("turnOffAdsBannerDisplayFullscreen")
                    is TryAndBuy -> StatisticEvent("tryAndBuyBannerDisplay")
                    is TryAndBuyLand -> StatisticEvent("tryAndBuyBannerDisplayFullscreen")
                    is RegisterTryAndBuy -> StatisticEvent("registerBannerTryAndBuyDisplay")
                    is RegisterTryAndBuyLand -> StatisticEvent("registerBannerTryAndBuyDisplayFullscreen")
                }
            }

    /**
     * The click path in addBannerClicksSubscription has already switched to IO, so this observeOn
     * only reschedules onto the same kind of scheduler.
     */
    private fun Observable<RemoteBanner>.reportBannerClicked() =
        this
            .observeOn(Schedulers.io())
            .reportEachBlockStatistic(log) {
                when (it) {
                    is Register -> StatisticEvent("registerBannerBtnClick")
                    is RegisterLand -> StatisticEvent("registerBannerBtnClickFullscreen")
                    is TurnOffAds -> StatisticEvent("turnOffAdsBannerBtnClick")
                    is TurnOffAdsLand -> StatisticEvent("turnOffAdsBannerBtnClickFullscreen")
                    is TryAndBuy -> StatisticEvent("tryAndBuyBannerBtnClick")
                    is TryAndBuyLand -> StatisticEvent("tryAndBuyBannerBtnClickFullscreen")
                    is RegisterTryAndBuy -> StatisticEvent("registerBannerTryAndBuyBtnClick")
                    is RegisterTryAndBuyLand -> StatisticEvent("registerBannerTryAndBuyBtnClickFullscreen")
                }
            }

    /**
     * The display statistic and the rendering both happen downstream, in the subscription made by
     * attachView.
     */
    fun showBanner(type: RemoteBanner) {
        showBannerSubject.onNext(type)
    }
}
