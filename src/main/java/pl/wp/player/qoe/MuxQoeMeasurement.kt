/*
 * Sends playback quality data for an ExoPlayer to the Mux SDK. attach creates the SDK once and
 * subscribes to a stream of QoeData that starts with the value it is given. onCdnChanged and
 * onClipConfigChanged push edited copies of the latest value into that stream. Consecutive
 * distinct values are compared in pairs on the main thread: the same id updates customer data,
 * while a new id signals a video change. release disposes the subscription and the SDK, so a later
 * attach starts fresh.
 */
package pl.wp.player.qoe

import android.content.Context
import android.graphics.Point
import android.view.ViewGroup
import android.view.WindowManager
import androidx.media3.exoplayer.ExoPlayer
import com.mux.stats.sdk.core.MuxSDKViewOrientation
import com.mux.stats.sdk.muxstats.MuxErrorException
import com.mux.stats.sdk.muxstats.MuxStatsSdkMedia3
import app.error.ErrorLogger
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import pl.wp.player.WPPlayerException
import pl.wp.player.fullscreen.FullScreenState
import app.playback.ClipConfig
import app.playback.QoeData
import providers.MuxStatsExoPlayerProvider
import providers.WPPlayerExceptionLoggerProvider
import com.mux.stats.sdk.core.model.CustomerData
import com.mux.stats.sdk.core.model.CustomerPlayerData
import com.mux.stats.sdk.core.model.CustomerVideoData
import com.mux.stats.sdk.core.model.CustomerViewData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MuxQoeMeasurement(wpPlayerExceptionLoggerProvider: WPPlayerExceptionLoggerProvider = WPPlayerExceptionLoggerProvider, private val muxStatsExoPlayerProvider: MuxStatsExoPlayerProvider = MuxStatsExoPlayerProvider, private val qoeDataChanges: Subject<QoeData> = PublishSubject.create()): QoeMeasurement, ErrorLogger {
    /**
     * Null until attach and again after release; every SDK call goes through it null-safely, so
     * calls made before attach do nothing.
     */
    private var sdk: MuxStatsSdkMedia3<ExoPlayer>? = null
    /**
     * Latest distinct QoeData seen by the pipeline, used as the base for copies in onCdnChanged
     * and onClipConfigChanged; while it is null those updates are dropped.
     */
    private var customerData: QoeData? = null
    private var subscription: Disposable? = null
    private val wpPlayerExceptionLogger by lazy {
        wpPlayerExceptionLoggerProvider.provide(this)
    }

    override fun attach(qoeData: QoeData, exoPlayer: ExoPlayer, viewGroup: ViewGroup) {
        // The SDK is built only on the first attach after construction or release; later calls
        // keep it and only replace the subscription.
        if (sdk == null) {
            val context = viewGroup.context
            val size = getScreenSize(context)
            sdk = muxStatsExoPlayerProvider.create(exoPlayer, viewGroup, qoeData.muxEnvKey).apply {
                setPlayerView(viewGroup)
                setScreenSize(size.x, size.y)
                setAutomaticErrorTracking(false)
            }
        }
        // Drops the previous pipeline so repeated attach calls never leave two subscribers on the
        // shared subject.
        subscription?.dispose()
        subscription = qoeDataChanges
            .subscribeOn(Schedulers.trampoline())
            .startWith(qoeData)
            .distinctUntilChanged()
            .doOnNext {
                customerData = it
            }
            .buffer(2, 1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                val oldData = it[0]
                val newData = it[1]
                // The same id means the same video with edited fields such as cdn, so all three
                // data sets are refreshed; a different id is reported as a new video.
                if (oldData.id == newData.id) {
                    sdk?.updateCustomerData(
                        CustomerData(
                            CustomerPlayerData().fillPlayerData(newData),
                            CustomerVideoData().fillViewData(newData),
                            CustomerViewData().fillVideoTitle(newData)
                        )
                    )
                } else {
                    sdk?.videoChange(CustomerVideoData().fillViewData(newData))
                }
            }
    }

    override fun onError(errorCode: Int, errorMessage: String, errorContext: String) {
        sdk?.error(MuxErrorException(errorCode, errorMessage, errorContext))
    }

    /**
     * Ignored until attach has created the SDK; otherwise handed to the logger built lazily with
     * this instance as its ErrorLogger.
     */
    override fun onError(error: WPPlayerException) {
        if (null != sdk) {
            wpPlayerExceptionLogger.onError(error)
        }
    }

    override fun onFullScreenChanged(fullScreenState: FullScreenState) {
        sdk?.orientationChange(fullScreenState.toOrientation())
    }

    override fun onClipConfigChanged(clipConfig: ClipConfig) {
        // Only a clip without preroll and with a non-empty url produces a copy carrying its url,
        // id and title; if the id differs, the pipeline reports a video change.
        if (!clipConfig.withPreroll && clipConfig.url?.isNotEmpty() == true) {
            val cd = customerData
            if (cd != null) {
                qoeDataChanges.onNext(cd.copy(
                    videoSource = clipConfig.url,
                    id = clipConfig.clipMetadata?.id,
                    title = clipConfig.clipMetadata?.title
                ))
            }
        }
    }

    /**
     * Clears all state so the next attach builds a new SDK and reseeds the pipeline.
     */
    override fun release() {
        subscription?.dispose()
        sdk?.release()
        sdk = null
        customerData = null
        subscription = null
    }

    override fun onCdnChanged(cdn: String) {
        val cd = customerData
        if (cd != null) {
            qoeDataChanges.onNext(
                cd.copy(cdn = cdn)
            )
        }
    }

    private fun FullScreenState.toOrientation(): MuxSDKViewOrientation {
        return when (this) {
            FullScreenState.ON -> MuxSDKViewOrientation.LANDSCAPE
            FullScreenState.OFF -> MuxSDKViewOrientation.PORTRAIT
            FullScreenState.DISABLED -> MuxSDKViewOrientation.UNKNOWN
        }
    }

    private fun CustomerPlayerData.fillPlayerData(muxCustomerData: QoeData): CustomerPlayerData {
        // Player name and version are fixed strings, not read from the running player.
        setPlayerName("AndroidXMedia3")
        setPlayerVersion("1.5.1")
        setEnvironmentKey(muxCustomerData.muxEnvKey)
        setViewerUserId(muxCustomerData.userId)
        setPlayerInitTime(muxCustomerData.playerInitTime)
        setSubPropertyId(muxCustomerData.subPropertyId)
        return this
    }

    private fun CustomerVideoData.fillViewData(muxCustomerData: QoeData): CustomerVideoData {
        setVideoTitle(muxCustomerData.title)
        setVideoId(muxCustomerData.id)
        setVideoSourceUrl(muxCustomerData.videoSource)
        setVideoStreamType(muxCustomerData.streamType)
        setVideoCdn(muxCustomerData.cdn)
        return this
    }

    private fun CustomerViewData.fillVideoTitle(muxCustomerData: QoeData): CustomerViewData {
        // The session id is set from streamToken only when it is non-empty; otherwise the view
        // data is left unset.
        if (!muxCustomerData.streamToken.isNullOrEmpty()) {
            this.setViewSessionId(muxCustomerData.streamToken)
        }
        return this
    }

    /**
     * If no WindowManager is available, the point stays at 0,0 and that size is passed to the SDK.
     */
    private fun getScreenSize(context: Context): Point = Point().apply {
        val wm  = (context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager)
        wm?.defaultDisplay?.getSize(this)
    }
}
