/*
 * Sends statistics to a tracker that is rebuilt from remote configuration. attach subscribes to
 * the config stream, and each emission replaces the current tracker with one built from that
 * emission's start time, end time and channel id. log forwards to whichever tracker is current at
 * the moment of the call. detach stops the current tracker and clears the shared disposables.
 */
package pl.wp.qualano.logger.waves

import android.content.Context
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import okhttp3.CookieJar
import pl.wp.player.util.toParamsOrNull
import pl.wp.qualano.logger._base.StatisticLogger
import pl.wp.qualano.logger.statistic.model.ParamsStatistic
import pl.wp.qualano.logger.statistic.model.Statistic
import pl.wp.qualano.util.ErrorHandler
import pl.wp.qualano.util.RemoteConfigProvider
import pl.wp.waves.tracker.WavesTracker

class WavesLogger
(
        private val context: Context,
        private val remoteConfigProvider: RemoteConfigProvider,
        private val wavesLibraryProvider: WavesLibraryProvider,
        private val compositeDisposable: CompositeDisposable,
        private val cookieJar: CookieJar
) : StatisticLogger
{
    // Stays null until the first config emission, so any log call made before then is silently
    // dropped.
    private var wavesLibrary : WavesTracker? = null

    override fun log(statistic: Statistic)
    {
        // ParamsStatistic supplies its own tracker params; every other statistic has its raw
        // params converted by sanitize.
        when (statistic)
        {
            is ParamsStatistic ->
            {
                wavesLibrary?.track(statistic.wavesParams(), statistic.name())
            }

            else ->
            {
                wavesLibrary?.track(statistic.params().sanitize(), statistic.name())
            }
        }
    }

    fun attach()
    {
        // Each emission creates a new tracker and attaches its lifecycle; the previous tracker is
        // detached first.
        remoteConfigProvider.observeDataEntity().subscribeBy(
            onError = { ErrorHandler.handle(it) },
            onNext = { dataEntity ->
                val startTime : Long = dataEntity.startTime
                val endTime : Long = dataEntity.endTime

                wavesLibrary?.detachLifecycle()
                wavesLibrary = wavesLibraryProvider.create(
                    context,
                    cookieJar,
                    startTime,
                    dataEntity.channelId,
                    endTime
                )
                wavesLibrary?.attachLifecycle()
            }
        ).addTo(compositeDisposable)
    }

    fun detach()
    {
        wavesLibrary?.detachLifecycle()
        // clear disposes every subscription in the injected composite, not only the one added by
        // attach, and leaves it usable for a later attach.
        compositeDisposable.clear()
    }

    // Falls back to an empty map when there are no params or they cannot be converted
    private fun Map<String, Any>?.sanitize(): Map<String, Any>
    {
        // Example: null params, or params that toParamsOrNull cannot convert, both reach the final
        // line and yield an empty map.
        this?.let {
            it.toParamsOrNull()?.let { params ->
                return params
            }
        }

        return emptyMap()
    }
}
