/*
 * Bridges the Cast SDK to the player. Session and remote-media callbacks are merged into one
 * stream of CastEvent, each stamped with the connected device name and with clip metadata decoded
 * from the receiver's current item. The stream is republished through a ReplaySubject. attachViews
 * hooks the listeners, and release removes them and disposes every subscription. All calls go
 * through a lazily built CastContext that stays null when casting is unavailable, which turns
 * every operation into a no-op.
 */
package pl.wp.player.cast

import android.net.Uri
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadOptions
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.images.WebImage
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.ReplaySubject
import listeners.ProgressListener
import listeners.RemoteCallback
import listeners.SessionListener
import app.logging.AppLogger
import org.json.JSONObject
import pl.wp.player.PlayerConfig
import pl.wp.player.WPPlayerException
import pl.wp.player.cast.entity.CastCustomData
import pl.wp.player.cast.entity.ClipMetadata
import pl.wp.player.exception.CastSdkInitFailureException
import pl.wp.player.view.controlpanel.impl.TouchUtils
import app.ads.preroll.ClipResources

internal class CastManagerImpl : CastManager {

    /**
     * Computed once. It is null when PlayerConfig.castConfig is null, when TouchUtils.isEnabled()
     * is false, or when getSharedInstance throws; in that last case the error is logged first.
     */
    private val castContext: CastContext? by lazy {
        PlayerConfig.castConfig?.let {
            if (TouchUtils.isEnabled()) {
                try {
                    CastContext.getSharedInstance()
                } catch (e: Exception) {
                    AppLogger.logError(CastSdkInitFailureException("CastContext", e))
                    null
                }
            } else {
                null
            }
        }
    }

    private val disposables: CompositeDisposable = CompositeDisposable()

    private val progressListener = ProgressListener()

    private val sessionListener = SessionListener()

    /**
     * Takes a lambda instead of a client, so it looks up the current session's client each time.
     */
    private val remoteCallback = RemoteCallback { getRemoteMediaClient() }

    private val gson: Gson = Gson()

    /**
     * ReplaySubject keeps every event, so later subscribers, including the one made in
     * attachViews, also receive events emitted before they subscribed.
     */
    override val events: ReplaySubject<CastEvent> = ReplaySubject.create()

    init {
        Observable.merge(remoteCallback.remoteEvents(), sessionListener.sessionEvents())
            .map {
                CastEvent(it, getConnectedDeviceName(), currentClipMetadata)
            }
            .doOnNext {
                // Force status update
                if (it.isSessionStarted) {
                    remoteCallback.onStatusUpdated()
                }
            }
            .doOnError {
                // Errors are logged, and retry() resubscribes to the merged sources, so one
                // failure does not end the event stream.
                AppLogger.logError(WPPlayerException.wrap(it))
            }
            .retry()
            .subscribe { events.onNext(it) }
            .addTo(disposables)

        // A session that already exists at construction is reported to sessionListener as resumed,
        // and a status update is requested.
        if (isConnected()) {
            castContext?.sessionManager?.currentCastSession?.let {
                sessionListener.onSessionResumed(it, false)
            }
            remoteCallback.onStatusUpdated()
        }
    }

    private fun onLoadStatus(status: Status) {
        // Only status code 2100 becomes LOAD_FAILED; every other status, including success, emits
        // nothing.
        if (status.statusCode == 2100) {
            events.onNext(CastEvent(CastEventType.LOAD_FAILED))
        }
    }

    fun getConnectedDeviceName(): String? {
        return castContext?.sessionManager?.currentCastSession?.castDevice?.friendlyName
    }

    private fun getRemoteMediaClient(): RemoteMediaClient? {
        return castContext?.sessionManager?.currentCastSession?.remoteMediaClient
    }

    /**
     * Disposing also ends the attachViews subscription and the event pipeline built in init.
     */
    override fun release() {
        castContext?.sessionManager?.removeSessionManagerListener(sessionListener, CastSession::class.java)
        getRemoteMediaClient()?.unregisterCallback(remoteCallback)
        getRemoteMediaClient()?.removeProgressListener(progressListener)
        disposables.dispose()
    }

    /**
     * Decoded with Gson on every read from the current item's custom data; it is null when there
     * is no client, no item or no custom data.
     */
    override val currentClipMetadata: ClipMetadata?
        get() = getRemoteMediaClient()?.currentItem?.media?.customData?.let {
            gson.fromJson(it.toString(), ClipMetadata::class.java)
        }

    override fun attachViews() {
        castContext?.sessionManager?.addSessionManagerListener(sessionListener, CastSession::class.java)
        // Because events replays its history, a session that started before this call still
        // triggers registration. Every later start registers again on that session's client.
        events
            .filter { it.isSessionStarted }
            .subscribe {
                getRemoteMediaClient()?.registerCallback(remoteCallback)
                // Progress updates are requested every 200 ms.
                getRemoteMediaClient()?.addProgressListener(progressListener, 200)
            }
            .addTo(disposables)
    }

    override fun loadClip(contentUrl: String, clipResources: ClipResources?) {
        // Title, subtitle and image are set only when the clip metadata provides them.
        val metadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_TV_SHOW).apply {
            clipResources?.clipMetadata?.let { metadata ->
                metadata.title?.let {
                    putString(MediaMetadata.KEY_TITLE, it)
                }
                metadata.subtitle?.let {
                    putString(MediaMetadata.KEY_SUBTITLE, it)
                }
                metadata.photoUrl?.let {
                    addImage(WebImage(Uri.parse(it)))
                }
            }
        }

        // With null clipResources every field is null, and by default Gson leaves nulls out of the
        // JSON.
        val customData = CastCustomData(
            id = clipResources?.clipMetadata?.id,
            title = clipResources?.clipMetadata?.title,
            subtitle = clipResources?.clipMetadata?.subtitle,
            photoUrl = clipResources?.clipMetadata?.photoUrl,
            licenseUrl = clipResources?.clipConfig?.drmServer,
            daiProvider = clipResources?.clipConfig?.daiProvider,
            heartbeat = clipResources?.clipConfig?.heartbeatConfig
        )

        val mediaInfo = MediaInfo.Builder(contentUrl)
            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
            .setContentType("application/dash+xml")
            .setMetadata(metadata)
            .setCustomData(JSONObject(gson.toJson(customData)))
            .build()

        // Without a connected session nothing is sent and no status listener is attached.
        getRemoteMediaClient()?.load(mediaInfo, MediaLoadOptions.Builder().build())
            ?.addStatusListener { status ->
                onLoadStatus(status)
            }
    }

    override fun notifyButtonInitError() {
        // Manual events go straight into the subject and bypass the merge pipeline and its
        // session-start refresh.
        events.onNext(CastEvent(CastEventType.BUTTON_INIT_ERROR, getConnectedDeviceName(), currentClipMetadata))
    }

    override fun notifyTimeout() {
        events.onNext(CastEvent(CastEventType.TIMEOUT, getConnectedDeviceName(), currentClipMetadata))
    }

    override fun isConnected(): Boolean {
        return castContext?.sessionManager?.currentCastSession?.isConnected ?: false
    }

    override fun pause() {
        // Acts only while playing; any other state is ignored. play below likewise acts only while
        // paused.
        getRemoteMediaClient()?.apply {
            if (isPlaying) {
                pause()
            }
        }
    }

    override fun play() {
        getRemoteMediaClient()?.apply {
            if (isPaused) {
                play()
            }
        }
    }
}
