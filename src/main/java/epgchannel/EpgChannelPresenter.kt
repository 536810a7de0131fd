package epgchannel

import app.core.NowProvider
import app.core.handleErrorInView
import app.core.justOrEmpty
import app.core.recordNextWithBlock
import app.core.subscribeWithDefaults
import app.logging2.LoggerHub
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import logger.event.CustomEventStatistic
import org.joda.time.DateTime
import pl.wp.qualano.data.entity.DayItem
import app.view2.Presenter
import base.BasePresenter

class EpgChannelPresenter(
    interactor: EpgChannelInteractor,
    routing: EpgChannelRouting,
    private val logger: LoggerHub
) : BasePresenter<EpgChannelView, EpgChannelInteractor, EpgChannelRouting>(interactor, routing),
    Presenter<EpgChannelView> {

    private var timeProvider: NowProvider = NowProvider

    override fun attachView(attachingView: EpgChannelView) {
        super.attachView(attachingView)

        // justOrEmpty emits nothing when no view is attached. On a load error the screen is closed
        // after showing the error, since it has nothing to show.
        addDisposable(
            justOrEmpty(getView()?.channelId)
                .flatMap { getInteractor().getEpgChannel(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        handleErrorInView(it, getView())
                        getRouting().close()
                    },
                    onNext = {
                        getView()?.showEpgChannel(it)
                    }
                )
        )

        // Selects the tab for the initial date's offset from today. There is no observeOn here, so
        // selectDay runs on the subscribing thread.
        addDisposable(
            justOrEmpty(getView()?.initialDateTime)
                .map { dayIndexOf(it) }
                .subscribeBy(
                    onError = { handleErrorInView(it, getView()) },
                    onNext = { getView()?.selectDay(it) }
                )
        )

        // Any day change closes this screen rather than reloading it.
        addDisposable(
            getView()?.dayChangeEvents
                ?.subscribeWithDefaults(
                    onNext = { getRouting().close() },
                    onError = { handleErrorInView(it, getView()) }
                )
        )


        addDisposable(
            getView()?.dayItems
                ?.map { dayItem -> dayItem to getView()?.channelId }
                ?.recordNextWithBlock(logger) { pair: Pair<DayItem, Int?> ->
                    CustomEventStatistic(
                        name = "epgChannelDetailsTabClick",
                        attrs = mapOf(
                            "channelId" to pair.second,
                            "day" to pair.first.name
                        )
                    )
                }
                ?.subscribeWithDefaults(onError = { handleErrorInView(it, getView()) })
        )

    }

    // Offset in days of the given date relative to the current day.
    private fun dayIndexOf(dateTime: DateTime) =
        dateTime.H().a() - timeProvider.now().g().a()
}
