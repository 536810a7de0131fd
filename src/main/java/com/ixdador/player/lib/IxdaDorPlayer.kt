/*
 * Wraps a Media3 ExoPlayer behind the library's Player interface and builds media sources from
 * data source descriptions, with DRM, external subtitles, live offsets and per-format load error
 * policies. ExoPlayer events enter through playerListener and analyticsListener. They are mapped
 * to Player.State, ad group times, cues and positions, then passed to listener sets held here.
 * Track and speed choices come back through selectTrack, which changes either playback parameters
 * or track selection parameters, and track listeners then get a rebuilt options snapshot. Playback
 * calls do nothing until initializePlayer has built the player. releasePlayer clears every
 * listener set and drops the player, so registrations must be repeated after each rebuild.
 */
package com.ixdador.player.lib

import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.media3.common.AdViewProvider
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player as Media3Player
import androidx.media3.common.Player.Listener as ExoPlayerListener
import androidx.media3.common.Timeline
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import androidx.media3.common.text.CueGroup
import androidx.media3.common.util.Clock
import androidx.media3.common.util.UnstableApi
import androidx.media3.common.util.Util
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager
import androidx.media3.exoplayer.drm.DummyExoMediaDrm
import androidx.media3.exoplayer.drm.ExoMediaDrm
import androidx.media3.exoplayer.drm.FrameworkMediaDrm
import androidx.media3.exoplayer.drm.HttpMediaDrmCallback
import androidx.media3.exoplayer.drm.UnsupportedDrmException
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.MergingMediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.upstream.BandwidthMeter
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy
import androidx.media3.exoplayer.util.DebugTextViewHelper
import androidx.media3.ui.SubtitleView
import com.ixdador.player.lib.DataSourceDescription.DrmScheme
import com.ixdador.player.lib.DataSourceDescription.SubtitleMimeType
import com.ixdador.player.lib.DataSourceDescription.VideoMimeType
import com.ixdador.player.lib.error.PlaybackError
import com.ixdador.player.lib.error.PlaybackErrorCode
import java.util.UUID
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import androidx.media3.exoplayer.source.ads.AdsLoader
import analytics.ExoPlayerSupplier
import analytics.PlaybackErrorAnalyticsListener
import ixdador.player.bridge.PlayerBridge
import ixdador.player.bridge.DefaultPlayerBridge
import app.player4.CustomLoadErrorPolicy
import app.dash.DashManifestParserFactory
import androidx.media3.datasource.DataSpec
import androidx.media3.extractor.text.DefaultSubtitleParserFactory
import pl.qualano.R
import listeners.DurationListener
import listeners.PlayWhenReadyListener
import listeners.PlaybackErrorListener
import listeners.PlayerStateListener
import listeners.PositionListener
import listeners.TrackIndicesListener
import listeners.TrackOptionsListener
import listeners.VolumeListener
import multikey.MultikeyDrmSelector
import subtitles.SubtitleSourceFactory
import trackchange.createTrackChangeListener
import trackgroup.TrackGroupCallback
import trackgroup.TrackGroupListener
import trackinfo.TrackGroupInformationProvider
import trackinfo.TrackGroupInformationProviderImpl
import app.media.AutoVideoTrack
import app.media.ClearTrackOverride
import app.media.PlaybackSpeedOptions
import app.media.TrackOption
import app.media.TrackOptions
import app.media.TrackOptionsSnapshot
import app.media.trackTypeOf
import trackutils.autoVideoOption
import trackutils.findFallbackTrack
import trackutils.findOverride
import trackutils.isDisabled
import util.DrmSchemeMapper
import android.util.Log
import util.MimeTypeMapper
import util.VideoMimeTypeResolver
import util.addProtocol
import util.buildTimeshiftUri

/**
 * Holds at most one ExoPlayer at a time in exoPlayer, and as a LifecycleObserver builds and
 * releases it from host lifecycle events. The bridge passed as playbackRateController is attached
 * on each initialization and released on each release. It also carries DASH manifest data and
 * trick-mode track choices.
 */
@UnstableApi
@Suppress("TooManyFunctions")
class IxdaDorPlayer(
    private val context: Context,
    adsLoaderProvider: AdsLoader.Provider? = null,
    private var adViewProvider: AdViewProvider? = null,
    private val userAgent: String = Util.getUserAgent(context.applicationContext, "example-media-player"),
    private val dataSourceFactory: DataSource.Factory = DefaultDataSource.Factory(context),
    private val trackGroupInformationProvider: TrackGroupInformationProvider = TrackGroupInformationProviderImpl(),
    private val playbackRateController: PlayerBridge = DefaultPlayerBridge()
) : Player,
    LifecycleObserver {

    /**
     * Sets keep each listener instance once, so adding the same one twice has no effect.
     * releasePlayer empties all of them.
     */
    private val playbackStateListeners = mutableSetOf<PlayerStateListener>()
    private val playWhenReadyListeners = mutableSetOf<PlayWhenReadyListener>()
    private val playbackErrorListeners = mutableSetOf<PlaybackErrorListener>()
    private val tracksListeners = mutableSetOf<TrackOptionsListener>()
    private val volumeListeners = mutableSetOf<VolumeListener>()
    private val positionListeners = mutableSetOf<PositionListener>()
    private val trackGroupListeners = mutableSetOf<TrackGroupListener>()
    private val durationListeners = mutableSetOf<DurationListener>()
    private val trackListListeners = mutableSetOf<TrackIndicesListener>()
    /**
     * Views that receive the cue list from onCues; with no views, cues are dropped.
     */
    private val subtitleViews = mutableSetOf<SubtitleView>()

    private var playbackSpeed = 1f

    /**
     * Lives as long as this object, so limits from setMaxVideoSize and setPreferredAudioLanguages
     * survive a release and re-initialization.
     */
    private val trackSelector = DefaultTrackSelector(context)
    /**
     * Shared fallback policy for DASH, HLS and subtitle sources when a description brings none;
     * analyticsListener updates its live flag.
     */
    private val loadErrorPolicy = CustomLoadErrorPolicy()
    private var bandwidthMeter: BandwidthMeter? = null

    // DRM
    private var allowSecureDecoding = true

    // Media Codec
    private var tunnelingAllowed = true
    /**
     * Read by selectDecoderInfos when deciding whether to add non-secure decoders to a secure
     * request.
     */
    val isTunnelingAllowed: Boolean
        get() = tunnelingAllowed

    // TakeAudioFocus
    private var handleAudioFocus = false
    /**
     * Given to setAudioAttributes only while a player is built, so it affects the next player
     * initialized.
     */
    val isAudioFocusHandled: Boolean
        get() = handleAudioFocus

    private var manifestRefreshEnabled = false

    private var debugTextHelper: DebugTextViewHelper? = null
    /**
     * Null makes createBandwidthMeter return the shared default meter; a value seeds a new meter
     * with that bitrate.
     */
    var initialBandwidthEstimate: Long? = null
        private set
    /**
     * Replaced by a new factory on every initializePlayer call.
     */
    private var mediaSourceFactory: DefaultMediaSourceFactory? = null
    private var exoPlayer: ExoPlayer? = null

    fun getExoPlayer(): ExoPlayer? = exoPlayer

    /**
     * Null until the player exists, otherwise the buffered share of the media as a whole percent.
     */
    val bufferedPercent: Int?
        get() = exoPlayer?.bufferedPercentage

    /**
     * Uri from the current media item's local configuration; the manifest reload check needs it
     * non-null.
     */
    val currentMediaUri: Uri?
        get() = exoPlayer?.currentMediaItem?.localConfiguration?.uri

    /**
     * Current playback position in milliseconds, or null if the player is not initialized.
     */
    val positionMs: Long?
        get() = exoPlayer?.currentPosition

    val durationMs: Long
        get() {
            // ExoPlayer reports an unknown duration as a negative unset value. Both that case and
            // a missing player therefore yield 0 instead of a large negative number.
            val exoDuration = exoPlayer?.duration
            return exoDuration?.coerceAtLeast(0L) ?: 0L
        }

    /**
     * Copied into each item's DrmConfiguration by createMediaSource.
     */
    private var forceDrmSessions = false
    val isForceSessionsForAudioAndVideo: Boolean
        get() = forceDrmSessions

    /**
     * Checked by createExoMediaDrm before forcing the L3 security level.
     */
    val isSecureDecodingAllowed: Boolean
        get() = allowSecureDecoding

    /**
     * Last source given to setDataSource; analyticsListener checks whether it is a DashMediaSource
     * before replacing its manifest Uri.
     */
    private var mediaSource: MediaSource? = null

    val isCurrentMediaLive: Boolean
        get() {
            // False both when no player exists and when the current item is not live.
            return this.exoPlayer?.isCurrentMediaItemLive ?: false
        }

    /**
     * lateinit with no default, so each call site checks isInitialized first to avoid an access
     * exception.
     */
    private lateinit var initializationListener: (PlayerInitializationState) -> Unit
    private var subtitleParsingEnabled = false
    val isSubtitleParsingEnabled: Boolean
        get() = subtitleParsingEnabled

    val isManifestRefreshEnabled: Boolean
        get() = manifestRefreshEnabled

    /**
     * Last state sent to playbackStateListeners; setPlayerState compares against it to drop
     * repeats.
     */
    private var playerState = Player.State.IDLE
    /**
     * Last list of ad group times, in seconds, sent to trackListListeners; empty until a timeline
     * with a valid period arrives.
     */
    private var selectedTrackIndices: List<Int> = emptyList()
    /**
     * Kept so releasePlayer can remove it from the player and then clear it.
     */
    private var trackSelectionListener: ExoPlayerListener? = null
    /**
     * Set by playerListener's init block to the speed options listener it registers.
     * initializePlayer uses it to add that listener back after releasePlayer has emptied
     * tracksListeners.
     */
    private var speedOptionsListener: TrackOptionsListener? = null
    /**
     * Added to each new player in initializePlayer; reacts to finished loads rather than to
     * playback state.
     */
    private val analyticsListener = object : AnalyticsListener {
        override fun onLoadCompleted(
            eventTime: AnalyticsListener.EventTime,
            loadEventInfo: LoadEventInfo,
            mediaLoadData: MediaLoadData
        ) {
            // Once an initialization segment has loaded, the current item's live status is known.
            // The shared policy then learns whether it serves live media.
            if (mediaLoadData.dataType == C.DATA_TYPE_MEDIA_INITIALIZATION) {
                loadErrorPolicy.live = isCurrentMediaLive
            }

            // The non-null assertion on currentMediaUri relies on isManifestReloadNeeded having
            // required it to be non-null.
            if (isManifestReloadNeeded(mediaLoadData)) {
                (mediaSource as? DashMediaSource)?.replaceManifestUri(currentMediaUri!!)
            }
        }
    }

    /**
     * All four must hold: a manifest load, a DASH source, refresh enabled, and a known Uri. A
     * finished HLS manifest load, for example, yields false.
     */
    private fun isManifestReloadNeeded(mediaLoadData: MediaLoadData) =
        mediaLoadData.dataType == C.DATA_TYPE_MANIFEST &&
            mediaSource is DashMediaSource && isManifestRefreshEnabled &&
            currentMediaUri != null

    /**
     * Turns ExoPlayer events into Player.State changes, ad group times, cues and positions for
     * this class's listener sets. On each timeline change, it can also set the speed back to 1x
     * near the start or end of the media.
     */
    private val playerListener: ExoPlayerListener = object : ExoPlayerListener {

        // Latest speed choices seen by the listener registered in init; null until a track options
        // snapshot has been delivered.
        private var playbackSpeedOptions: List<PlaybackSpeedOptions.Speed>? = null

        init {
            // This listener registers itself in tracksListeners when the player object is
            // constructed. releasePlayer clears that set, along with all the others, and
            // initializePlayer adds this listener back.
            addTracksListener {
                playbackSpeedOptions = it.playbackSpeedOptions
            }
            // mutableSetOf keeps insertion order, and tracksListeners holds nothing else while the
            // object is being constructed, so last() is the listener just added.
            speedOptionsListener = tracksListeners.last()
        }

        // Read once from resources when the listener is built; shouldAdjustSpeed uses it for both
        // the window at the start and the window at the end.
        private val trackSpeedDelta =
            context.resources.getInteger(R.integer.track_speed_delta).toDuration(DurationUnit.SECONDS)

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            // The assertion relies on releasePlayer removing this listener before it sets
            // exoPlayer to null.
            val exoPlayer = exoPlayer!!
            // State only changes here when the player is ready. While buffering, the flag is just
            // forwarded, and onPlaybackStateChanged picks PLAYING or PAUSED once READY arrives.
            if (exoPlayer.playbackState == Media3Player.STATE_READY) {
                val ps =
                    if (playWhenReady) {
                        trackGroupListeners.forEach {
                            trackGroupCallback?.onTrackBecomePlayingAgain()
                        }
                        Player.State.PLAYING
                    } else {
                        trackGroupListeners.forEach {
                            trackGroupCallback?.onTrackPaused()
                        }
                        Player.State.PAUSED
                    }
                setPlayerState(ps)
            }

            // Sent for every change, whatever the playback state, after any state update above.
            playWhenReadyListeners.forEach { it.onPlayWhenReadyChanged(playWhenReady) }
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            // Each Media3 state maps to one Player.State. READY splits into PLAYING or PAUSED by
            // playWhenReady, the same way onPlayWhenReadyChanged decides.
            when (playbackState) {
                Media3Player.STATE_IDLE -> setPlayerState(Player.State.IDLE)
                Media3Player.STATE_BUFFERING -> setPlayerState(Player.State.BUFFERING)
                Media3Player.STATE_READY -> {
                    val ps =
                        if (exoPlayer?.playWhenReady == true) {
                            trackGroupListeners.forEach {
                                trackGroupCallback?.onTrackBecomePlayingAgain()
                            }
                            Player.State.PLAYING
                        } else {
                            Player.State.PAUSED
                        }
                    setPlayerState(ps)
                }
                Media3Player.STATE_ENDED -> {
                    setPlayerState(Player.State.ENDED)
                }
            }
        }

        override fun onTimelineChanged(timeline: Timeline, reason: Int) {
            // An empty timeline or an unset period index leaves no period to read, and
            // notifyAdGroupTimes needs a valid index for getPeriod.
            if (!timeline.isEmpty && ((exoPlayer?.currentPeriodIndex ?: C.INDEX_UNSET) != C.INDEX_UNSET)) {
                exoPlayer?.apply {
                    applyAutoSpeed(this)
                    notifyAdGroupTimes(timeline, this)
                }
            }
        }

        override fun onCues(cueGroup: CueGroup) {
            // Every registered view gets the same cue list each time the cues change.
            subtitleViews.forEach {
                it.setCues(cueGroup.cues)
            }
        }

        override fun onPositionDiscontinuity(
            oldPosition: Media3Player.PositionInfo,
            newPosition: Media3Player.PositionInfo,
            @Media3Player.DiscontinuityReason reason: Int
        ) {
            // Only automatic transitions count as the track playing again; seeks and other
            // discontinuity reasons do not.
            if (reason == Media3Player.DISCONTINUITY_REASON_AUTO_TRANSITION) {
                trackGroupListeners.forEach {
                    trackGroupCallback?.onTrackBecomePlayingAgain()
                }
            }

            // Positions go out in milliseconds with the raw Media3 reason, whatever that reason
            // is.
            positionListeners.forEach {
                it.onPositionDiscontinuity(oldPosition.positionMs, newPosition.positionMs, reason)
            }
        }

        // Private Methods
        private fun applyAutoSpeed(exoPlayer: ExoPlayer) {
            if (exoPlayer.duration < 0L) {
                // Duration is not known yet
                return
            }
            // Uses the speed list from the last snapshot to pick the 1x entry and applies it
            // through selectTrack. With no snapshot yet, or no 1x entry, nothing changes.
            if (shouldAdjustSpeed(exoPlayer)) {
                playbackSpeedOptions?.firstOrNull { it.speed == 1f }?.let {
                    selectTrack(it)
                }
            }
        }

        // True when playing slower than 1x inside the first delta of the media, or faster than 1x
        // inside the last delta. Take a 10-second delta and 600-second media: position 4 s at 0.5x
        // gives true, position 595 s at 1.5x gives true because 595 > 590, and position 300 s
        // gives false at any speed.
        private fun shouldAdjustSpeed(
            exoPlayer: ExoPlayer,
            currentTrackPosition: Duration = exoPlayer.currentPosition.toDuration(DurationUnit.MILLISECONDS),
            currentTrackDuration: Duration = exoPlayer.duration.toDuration(DurationUnit.MILLISECONDS),
            trackSpeedDelta: Duration = this.trackSpeedDelta
        ) = (currentTrackPosition < trackSpeedDelta && exoPlayer.playbackParameters.speed < 1f) ||
            (currentTrackPosition > (currentTrackDuration - trackSpeedDelta) && exoPlayer.playbackParameters.speed > 1f)

        private fun notifyAdGroupTimes(
            timeline: Timeline,
            it: ExoPlayer
        ) {
            try {
                val period = timeline.getPeriod(it.currentPeriodIndex, Timeline.Period())
                // One entry per ad group, in period order; a period without ads yields an empty
                // list.
                val adGroupTimes = (0 until period.adGroupCount).map { adGroupIndex ->
                    val adGroupTime = period.getAdGroupTimeUs(adGroupIndex)
                    // Microseconds become whole seconds by integer division, so 30_500_000 gives
                    // 30. A group at END_OF_SOURCE becomes C.INDEX_UNSET.
                    if (adGroupTime == C.TIME_END_OF_SOURCE) C.INDEX_UNSET else (adGroupTime / 1_000_000).toInt()
                }
                // Listeners only hear about it when the list differs from the one stored.
                updateSelectedTrackIndices(adGroupTimes)
            } catch (ex: Exception) {
                // Any failure while reading the period is reported to error listeners as
                // ILLEGAL_STATE instead of leaving the timeline callback.
                onPlaybackError(
                    PlaybackError(
                        PlaybackErrorCode.ILLEGAL_STATE,
                        false,
                        cause = ex
                    )
                )
            }
        }
    }

    private val currentWindow: Timeline.Window = Timeline.Window()
    private var trackGroupCallback: TrackGroupCallback? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onPause() {
        // Below API 24 the player is released on pause and rebuilt on resume; from API 24 this
        // happens on stop and start instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            releasePlayer()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume() {
        // From API 24, onStart has normally built the player already. This branch then only builds
        // one when exoPlayer is null, such as after the app called releasePlayer while started.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || exoPlayer == null) {
            initializePlayer()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            initializePlayer()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            releasePlayer()
        }
    }

    /**
     * When a secure decoder is needed and tunneling is allowed, secure decoders come first and
     * non-secure ones after them. Otherwise the list matches the requested security exactly. With
     * decoder fallback enabled in initializePlayer, later entries are tried when earlier ones
     * fail.
     */
    private fun selectDecoderInfos(mimeType: String, requiresSecureDecoder: Boolean, requiresTunnelingDecoder: Boolean) =
        if (requiresSecureDecoder && isTunnelingAllowed) {
            mutableListOf<MediaCodecInfo>().apply {
                addAll(
                    MediaCodecUtil.getDecoderInfos(
                        /* mimeType = */
                        mimeType,
                        /* secure = */
                        true,
                        /* tunneling = */
                        requiresTunnelingDecoder
                    )
                )
                addAll(
                    MediaCodecUtil.getDecoderInfos(
                        /* mimeType = */
                        mimeType,
                        /* secure = */
                        false,
                        /* tunneling = */
                        requiresTunnelingDecoder
                    )
                )
            }
        } else {
            MediaCodecUtil.getDecoderInfos(
                /* mimeType = */
                mimeType,
                /* secure = */
                requiresSecureDecoder,
                /* tunneling = */
                requiresTunnelingDecoder
            )
        }

    /**
     * Does nothing before the player is built, and the listener is not carried over to later
     * players.
     */
    fun addPlayerListener(listener: ExoPlayerListener) {
        exoPlayer?.addListener(listener)
    }

    /**
     * Listeners here receive each new track options snapshot from notifyTrackSelectionChanged.
     */
    fun addTracksListener(listener: TrackOptionsListener) {
        tracksListeners += listener
    }

    fun addPlayerStateListener(listener: PlayerStateListener) {
        playbackStateListeners += listener
    }

    fun addPlaybackErrorListener(listener: PlaybackErrorListener) {
        playbackErrorListeners += listener
    }

    /**
     * For example, an estimate of 2_000_000 builds a new meter starting from that bitrate, while
     * null returns the per-context singleton.
     */
    private fun createBandwidthMeter(initialBandwidthEstimate: Long?) =
        initialBandwidthEstimate
            ?.let {
                DefaultBandwidthMeter.Builder(context)
                    .setInitialBitrateEstimate(it)
            }
            ?.build() ?: DefaultBandwidthMeter.getSingletonInstance(context)

    /**
     * Builds a session manager for the scheme's UUID, using createExoMediaDrm as the provider. The
     * given license Url is forced over any Url found in the content. License requests use an HTTP
     * data source with this player's user agent.
     */
    private fun createDrmSessionManager(
        uri: Uri,
        drmScheme: DrmScheme,
        isDrmMultiSession: Boolean,
        requestHeaders: Map<String, String>?
    ) = DefaultDrmSessionManager.Builder()
        .setUseDrmSessionsForClearContent()
        .setUuidAndExoMediaDrmProvider(DrmSchemeMapper.toUuid(drmScheme)) { uuid -> createExoMediaDrm(uuid) }
        .setMultiSession(isDrmMultiSession)
        .build(
            HttpMediaDrmCallback(
                /* licenseServerUrl = */
                uri.toString(),
                /* forceDefaultLicenseUrl = */
                true,
                /* dataSourceFactory = */
                DefaultHttpDataSource.Factory().setUserAgent(userAgent)
            )
                .apply {
                    // Each header becomes a key request property on license requests; null headers
                    // add nothing.
                    requestHeaders?.forEach { (key, value) -> setKeyRequestProperty(key, value) }
                }
        )

    /**
     * Provider for createDrmSessionManager; it also reports an unsupported scheme to playback
     * error listeners.
     */
    fun createExoMediaDrm(uuid: UUID): ExoMediaDrm =
        try {
            FrameworkMediaDrm.newInstance(uuid).apply {
                if (!isSecureDecodingAllowed) {
                    // Force software decoding by setting the security level to L3
                    try {
                        setPropertyString(
                            /* propertyName = */
                            "securityLevel",
                            /* value = */
                            "L3"
                        )
                    } catch (exception: Exception) {
                        // A failure here is only logged, and the DRM keeps its default security
                        // level.
                        Log.d(
                            "IxdaDorPlayer",
                            "Failed to force software decoding"
                        )
                    }
                }
            }
        } catch (e: UnsupportedDrmException) {
            // The error is reported and a dummy DRM is returned, so building the session manager
            // does not throw.
            onPlaybackError(PlaybackError(PlaybackErrorCode.UNSUPPORTED_DRM, true, cause = e))
            DummyExoMediaDrm()
        }

    /**
     * Resolves the MIME type, picks that format's source factory, builds the timeshift Uri and
     * creates a MediaItem with DRM, ads, caching and live settings. A DRM session manager is added
     * only when a license Uri is resolved.
     */
    private fun createMediaSource(dataSourceDescription: DataSourceDescription): MediaSource {
        val videoMimeType =
            VideoMimeTypeResolver.resolve(
                dataSourceDescription.sourceUri,
                dataSourceDescription.defaultVideoMimeType
            )
        val mediaSourceFactory = createMediaSourceFactory(videoMimeType, dataSourceDescription)
        // Uses the companion's shared config values, so setSharedConfig must run before this for
        // them to apply.
        val uri =
            buildTimeshiftUri(
                dataSourceDescription.sourceUri,
                sharedConfigValues,
                dataSourceDescription.timeshiftDvrWindow,
                dataSourceDescription.timeshiftStartTime
            )

        // Built for every item from the description's scheme, even when no license Uri is resolved
        // later.
        val drmConfiguration: MediaItem.DrmConfiguration =
            MediaItem.DrmConfiguration.Builder(DrmSchemeMapper.toUuid(dataSourceDescription.drmScheme))
                .setKeySetId(dataSourceDescription.drmKeySetId)
                .setForceSessionsForAudioAndVideoTracks(isForceSessionsForAudioAndVideo)
                .build()

        val mediaItem =
            MediaItem.Builder()
                .setUri(uri)
                .setMimeType(MimeTypeMapper.getVideoMimeType(videoMimeType))
                .setDrmConfiguration(drmConfiguration)
                .setAdsConfiguration(
                    dataSourceDescription.adTagUri?.let {
                        MediaItem.AdsConfiguration.Builder(it).build()
                    }
                )
                .setMediaId(dataSourceDescription.mediaId ?: "")
                .setCustomCacheKey(dataSourceDescription.customCacheKey)
                .setStreamKeys(dataSourceDescription.streamKeys)
                .setMediaMetadata(dataSourceDescription.mediaMetadata ?: MediaMetadata.EMPTY)
                .apply {
                    // liveDelay pairs an offset in ms with a flag. With the flag true the offset
                    // becomes the item's target live offset; with it false the DASH factory uses
                    // it as a fallback offset. For example, (5_000, true) sets a 5-second target
                    // here.
                    dataSourceDescription.liveDelay
                        ?.takeIf { it.second }
                        ?.let {
                            setLiveConfiguration(
                                MediaItem.LiveConfiguration.Builder()
                                    .setTargetOffsetMs(it.first)
                                    .build()
                            )
                        }
                }
                .build()

        val drmLicenseUri = resolveDrmLicenseUri(dataSourceDescription)
        // Uri.EMPTY means no license server, so the factory keeps its default DRM handling.
        if (drmLicenseUri != Uri.EMPTY) {
            val drmSessionManager =
                createDrmSessionManager(
                    drmLicenseUri,
                    dataSourceDescription.drmScheme,
                    dataSourceDescription.drmMultiSession,
                    dataSourceDescription.drmLicenseRequestHeaders
                )
            // The same manager instance is returned for every item this factory creates.
            mediaSourceFactory.setDrmSessionManagerProvider { drmSessionManager }
        }

        return mediaSourceFactory
            .createMediaSource(mediaItem)
    }

    // Create MediaSource Factory
    private fun createMediaSourceFactory(
        videoMimeType: VideoMimeType,
        dataSourceDescription: DataSourceDescription
    ): MediaSource.Factory = when (videoMimeType) {
        // Each format gets its own factory over the shared dataSourceFactory; only DASH and HLS
        // receive a load error policy.
        VideoMimeType.MP4 ->
            ProgressiveMediaSource
                .Factory(dataSourceFactory)
        VideoMimeType.DASH ->
            DashMediaSource
                .Factory(dataSourceFactory)
                .apply {
                    // Applied only when the liveDelay flag is false, the opposite of the live
                    // configuration set in createMediaSource.
                    dataSourceDescription.liveDelay
                        ?.takeUnless { it.second }
                        ?.let { setFallbackTargetLiveOffsetMs(it.first) }

                    if (isSubtitleParsingEnabled) {
                        setSubtitleParserFactory(DefaultSubtitleParserFactory())
                    }

                    val cropDashEventStreams = dataSourceDescription.experimentalCropDashEventStreams == true
                    val detectTrickmode = dataSourceDescription.detectTrickmode == true
                    dataSourceDescription.liveTimeSource
                    // The parser callback stores the parsed data on the bridge, where
                    // pickTrackOverride reads its format. It also sends the manifest duration in
                    // ms to duration listeners.
                    setManifestParser(
                        DashManifestParserFactory.createParser(
                            cropDashEventStreams,
                            detectTrickmode,
                            null
                        ) { durationMs, data ->
                            playbackRateController.data = data
                            notifyDurationListeners(durationMs)
                        }
                    )

                    // A policy from the description takes precedence over the shared one.
                    setLoadErrorHandlingPolicy(dataSourceDescription.loadErrorHandlingPolicy ?: loadErrorPolicy)
                    experimentalParseSubtitlesDuringExtraction(true)
                }
        VideoMimeType.HLS ->
            HlsMediaSource
                .Factory(dataSourceFactory)
                .also {
                    // Lets HLS prepare from playlist information without first loading media
                    // chunks when the playlist declares enough format data.
                    it.setAllowChunklessPreparation(true)
                    it.setLoadErrorHandlingPolicy(dataSourceDescription.loadErrorHandlingPolicy ?: loadErrorPolicy)
                }
    }

    /**
     * Builds one subtitle source per map entry, tagged with its language key; an empty map yields
     * an empty list.
     */
    private fun createSubtitleSources(
        externalSubtitles: Map<String, Uri>,
        subtitleMimeType: SubtitleMimeType?,
        loadErrorHandlingPolicy: LoadErrorHandlingPolicy?
    ) = externalSubtitles
        .map { (language, uri) ->
            val subtitleMediaItem =
                MediaItem.SubtitleConfiguration.Builder(uri)
                    .setLanguage(language)
                    .setMimeType(
                        if (subtitleMimeType != null) {
                            // An explicit subtitle type wins; otherwise the type is derived from
                            // the Uri.
                            MimeTypeMapper.getSubtitleMimeTypeOf(subtitleMimeType)
                        } else {
                            MimeTypeMapper.getSubtitleMimeTypeFromUri(uri)
                        }
                    )
                    .build()
            SubtitleSourceFactory.createSubtitleSource(
                subtitleMediaItem,
                dataSourceFactory,
                loadErrorHandlingPolicy ?: loadErrorPolicy
            )
        }

    /**
     * Keeps a subtitle option only if its auto option format differs from that of the matched
     * option in second, or if it already has an override. With second null, options whose own auto
     * format is null are dropped unless overridden.
     */
    private fun Pair<TrackOptionsSnapshot, TrackOptions.SubtitleTrackOptions?>.filterDuplicateTracks() =
        first.copy(
            subtitleTrackOptions =
                first.subtitleTrackOptions
                    .filter {
                        val subtitleTabFormat = it.autoVideoOption()?.format
                        val autoTrackFormat = second?.autoVideoOption()?.format

                        subtitleTabFormat != autoTrackFormat || it.findOverride() != null
                    }
        )

    /**
     * AutoVideoTrack clears video overrides and caps bitrate and size, with the viewport set to
     * the display. ClearTrackOverride clears overrides of its track type. A TrackOption overrides
     * its type with one track of its group. Any other option leaves the builder unchanged.
     */
    fun applyTrackSelection(
        builder: TrackSelectionParameters.Builder,
        selectedTrack: PlaybackSpeedOptions
    ) = when (selectedTrack) {
        is AutoVideoTrack -> {
            builder
                .clearOverridesOfType(C.TRACK_TYPE_VIDEO)
                .setMaxVideoBitrate(selectedTrack.bitrate)
                .setMaxVideoSize(selectedTrack.width, selectedTrack.height)
                .setViewportSizeToPhysicalDisplaySize(true)
        }
        is ClearTrackOverride -> builder.clearOverridesOfType(trackTypeOf(selectedTrack))
        is TrackOption -> builder.setOverrideForType(TrackSelectionOverride(selectedTrack.mediaTrackGroup, selectedTrack.trackIndex))
        else -> builder
    }

    /**
     * Adds a listener that forwards each volume change to volumeListeners; it is called once per
     * newly built player.
     */
    private fun addTrackSelectionListener() {
        exoPlayer?.addListener(
            object : ExoPlayerListener {
                override fun onVolumeChanged(volume: Float) {
                    volumeListeners.forEach { listener ->
                        listener.onVolumeChanged(volume)
                    }
                }
            }
        )
    }

    override fun play(autoPlay: Boolean) {
        // Sets playWhenReady; with no player built it does nothing.
        exoPlayer?.playWhenReady = autoPlay
    }

    /**
     * Builds a new ExoPlayer without releasing any existing one, so each call should follow a
     * releasePlayer or a null exoPlayer.
     */
    fun initializePlayer() {
        exoPlayer = run {
            // Decoder fallback, together with the custom codec selector, lets the renderer move
            // down the list from selectDecoderInfos when a decoder fails.
            val renderersFactory = DefaultRenderersFactory(/* context = */ context)
                .setEnableDecoderFallback(true)
                .setMediaCodecSelector(
                    MediaCodecSelector { mimeType, requiresSecureDecoder, requiresTunnelingDecoder ->
                        selectDecoderInfos(mimeType, requiresSecureDecoder, requiresTunnelingDecoder)
                    }
                )

            // Time-based buffer targets take priority over size limits.
            val loadControl =
                DefaultLoadControl.Builder()
                    .setPrioritizeTimeOverSizeThresholds(true)
                    .build()

            val mediaSourceFactory = DefaultMediaSourceFactory(/* dataSourceFactory = */ dataSourceFactory)
            this.mediaSourceFactory = mediaSourceFactory

            val bandwidthMeter =
                createBandwidthMeter(initialBandwidthEstimate)
            this.bandwidthMeter = bandwidthMeter

            // Release waits up to 2 s, and detaching a surface up to 4 s, before timing out.
            // ExoPlayer manages audio focus only when isAudioFocusHandled is true.
            ExoPlayer.Builder(
                /* context = */
                context,
                /* renderersFactory = */
                renderersFactory,
                /* mediaSourceFactory = */
                mediaSourceFactory,
                /* trackSelector = */
                trackSelector,
                /* loadControl = */
                loadControl,
                /* bandwidthMeter = */
                bandwidthMeter,
                /* analyticsCollector = */
                DefaultAnalyticsCollector(Clock.DEFAULT)
            )
                .setReleaseTimeoutMs(2_000)
                .setAudioAttributes(AudioAttributes.DEFAULT, isAudioFocusHandled)
                .setDetachSurfaceTimeoutMs(4_000)
                .build()
        }.also { exoInstance ->
            exoInstance?.addAnalyticsListener(
                PlaybackErrorAnalyticsListener(
                    this::onPlaybackError,
                    ExoPlayerSupplier(this::getExoPlayer)
                )
            )

            // Both analytics listeners are added to each new player, since the set of listeners is
            // tied to the player instance.
            exoInstance?.addAnalyticsListener(analyticsListener)

            // Calls notifyTrackSelectionChanged with the player's current selection and playback
            // parameters; it is stored so releasePlayer can remove it.
            trackSelectionListener =
                exoInstance?.let { exo ->
                    createTrackChangeListener(exo) { tracks ->
                        notifyTrackSelectionChanged(
                            tracks,
                            exo.trackSelectionParameters,
                            exo.playbackParameters
                        )
                    }
                }

            exoInstance?.addListener(playerListener)
            // Adds back the speed options listener that releasePlayer removed from
            // tracksListeners, so the automatic 1x speed keeps working after a rebuild.
            speedOptionsListener?.let { addTracksListener(it) }
            playbackRateController.attach(this)

            addTrackSelectionListener()
            // PLAYER_CREATED is sent only after all registrations above are done.
            if (::initializationListener.isInitialized) {
                initializationListener(PlayerInitializationState.PLAYER_CREATED)
            }
        }
    }

    /**
     * Builds and stores the source, sets it on the player, seeks if a start time is given, then
     * prepares. It returns false in every case. With no player, the source is only stored.
     */
    override fun setDataSource(
        description: DataSourceDescription,
        startTime: Long?,
        resetState: Boolean
    ): Boolean {
        val source = buildMediaSource(description)
        // Stored before use, so analyticsListener sees the new source during its first manifest
        // load.
        mediaSource = source
        exoPlayer?.setMediaSource(source)
        // The seek comes before prepare so playback begins at startTime.
        startTime?.let { seekToPositionMs(it) }
        exoPlayer?.prepare()
        return false
    }

    private fun buildMediaSource(dataSourceDescription: DataSourceDescription): MediaSource {
        val mediaSource = createMediaSource(dataSourceDescription)

        // Headers
        dataSourceDescription.sourceUri?.let {
            DataSpec.Builder()
                .setUri(it)
                .setHttpRequestHeaders(dataSourceDescription.drmLicenseRequestHeaders.orEmpty())
                .build()
        }

        // External subtitles are merged with the main source so they prepare and play together;
        // with none, the main source is returned as is.
        return if (dataSourceDescription.externalSubtitles.isNotEmpty()) {
            val subtitleSources =
                createSubtitleSources(
                    dataSourceDescription.externalSubtitles,
                    dataSourceDescription.subtitleMimeType,
                    dataSourceDescription.loadErrorHandlingPolicy
                )
            MergingMediaSource(mediaSource, *subtitleSources.toTypedArray())
        } else {
            mediaSource
        }
    }

    /**
     * Called from the DASH manifest parser callback with the duration in ms.
     */
    private fun notifyDurationListeners(duration: Long) {
        durationListeners.forEach { listener ->
            listener.onDurationChanged(duration)
        }
    }

    /**
     * Receives errors from the analytics error listener, DRM creation and ad group reading.
     */
    private fun onPlaybackError(error: PlaybackError) {
        playbackErrorListeners.forEach {
            it.onPlaybackError(error)
        }
    }

    fun pausePlayback() {
        exoPlayer?.pause()
    }

    /**
     * Clears every listener set, including those added by callers, then notifies PLAYER_RELEASE
     * while the player still exists, detaches listeners and releases it. With no player, the sets
     * and the debug helper are still cleared.
     */
    fun releasePlayer() {
        // Clean up all listeners and resources
        playbackRateController.release()
        playbackStateListeners.clear()
        playWhenReadyListeners.clear()
        playbackErrorListeners.clear()
        volumeListeners.clear()
        tracksListeners.clear()
        positionListeners.clear()
        trackGroupListeners.clear()
        durationListeners.clear()
        trackListListeners.clear()
        subtitleViews.clear()
        exoPlayer?.let { player ->
            if (::initializationListener.isInitialized) {
                initializationListener(PlayerInitializationState.PLAYER_RELEASE)
            }
            // Removed before exoPlayer becomes null, which the assertion in onPlayWhenReadyChanged
            // depends on.
            player.removeListener(playerListener)
            // Remove track selection listener before releasing the player
            trackSelectionListener?.let { listener ->
                player.removeListener(listener)
                trackSelectionListener = null
            }
            player.release()
            // A later onResume or initializePlayer sees null and builds a new player.
            exoPlayer = null
        }
        releaseDebugHelper()
    }

    fun removeAnalyticsListener(listener: AnalyticsListener) {
        exoPlayer?.removeAnalyticsListener(listener)
    }

    fun removePlayerListener(listener: ExoPlayerListener) {
        exoPlayer?.removeListener(listener)
    }

    /**
     * A non-empty multi-key list lets MultikeyDrmSelector pick an item. Its maxHeight then caps
     * video height with width unbounded, and its src gets a protocol before parsing. A null or
     * empty list, or no selected item, falls back to drmUri.
     */
    private fun resolveDrmLicenseUri(dataSourceDescription: DataSourceDescription) =
        dataSourceDescription.drmMultiKeyList
            ?.takeIf { it.isNotEmpty() }
            ?.let { MultikeyDrmSelector().selectDrmItem(it) }
            ?.let { drmItem ->
                setMaxVideoSize(Int.MAX_VALUE, drmItem.maxHeight)
                Uri.parse(drmItem.src.addProtocol())
            } ?: dataSourceDescription.drmUri

    /**
     * Returns null when no player exists, otherwise the Unit from seekTo.
     */
    fun seekToPositionMs(newPosition: Long) = exoPlayer?.seekTo(newPosition)

    /**
     * Seeks to the specified position in milliseconds.
     *
     * @param newPosition The target seek position in milliseconds
     */
    fun seekToPosition(newPosition: Long) {
        seekToPositionMs(newPosition)
    }

    /**
     * A live stream's default position is its live edge.
     */
    fun seekToLiveEdge() = exoPlayer?.seekToDefaultPosition()

    /**
     * Null before the player is initialized.
     */
    fun isPlaying(): Boolean? = exoPlayer?.isPlaying

    /**
     * Stores the ad group times (in seconds) and notifies the listeners when they change.
     */
    private fun updateSelectedTrackIndices(indices: List<Int>) {
        // Lists compare element by element, so an equal new list sends nothing.
        if (selectedTrackIndices == indices) return

        selectedTrackIndices = indices
        trackListListeners.forEach { it.onTrackIndicesChanged(indices) }
    }

    fun setMaxVideoSize(maxVideoWidth: Int, maxVideoHeight: Int) {
        // Rebuilt from the current parameters, so other selector settings are kept.
        trackSelector.parameters =
            trackSelector
                .buildUponParameters()
                .setMaxVideoSize(maxVideoWidth, maxVideoHeight)
                .build()
    }

    /**
     * Besides changing speed, sends listeners a snapshot flagged as a speed change, so
     * pickTrackOverride and filterDuplicateTracks run on it.
     */
    private fun applyPlaybackSpeed(exoPlayer: ExoPlayer, speed: Float) {
        exoPlayer.playbackParameters = PlaybackParameters(speed)
        notifyTrackSelectionChanged(
            exoPlayer.currentTracks,
            exoPlayer.trackSelectionParameters,
            exoPlayer.playbackParameters,
            true
        )
    }

    private fun setPlayerState(playerState: Player.State) {
        // For example, READY with playWhenReady true and a later onPlayWhenReadyChanged(true) both
        // map to PLAYING, and the second is not sent.
        if (this.playerState == playerState) {
            return
        }

        this.playerState = playerState
        playbackStateListeners.forEach { it.onStateChanged(playerState) }
    }

    fun setPreferredAudioLanguages(vararg preferredAudioLanguages: String) {
        // Languages are given in preference order and replace any earlier list.
        trackSelector.parameters = trackSelector.buildUponParameters()
            .setPreferredAudioLanguages(*preferredAudioLanguages)
            .build()
    }

    fun selectTrack(selectedTrack: TrackOptions) {
        // Speed options change playback parameters; every other option becomes track selection
        // parameters through applyTrackSelection. Both do nothing without a player.
        when (selectedTrack) {
            is PlaybackSpeedOptions.Speed -> {
                exoPlayer?.apply { applyPlaybackSpeed(this, selectedTrack.speed) }
            }
            else -> {
                exoPlayer?.let { exo ->
                    this.updateTrackSelectionParameters(exo) {
                        applyTrackSelection(it, selectedTrack)
                    }
                }
            }
        }
    }

    fun stopPlayback() {
        exoPlayer?.stop()
    }

    private fun releaseDebugHelper() {
        debugTextHelper?.stop()
        debugTextHelper = null
    }

    /**
     * Finds the first subtitle option that is not disabled and whose auto option format equals the
     * format from the bridge's manifest data. If a fallback track also exists, both go to the
     * bridge as trick-mode tracks. Returns the snapshot paired with the match, which may be null.
     */
    private fun pickTrackOverride(tracks: TrackOptionsSnapshot) =
        tracks
            .run {
                subtitleTrackOptions.firstOrNull {
                    val subtitleFormat = it.autoVideoOption()?.format
                    val manifestFormat = playbackRateController.data?.format
                    subtitleFormat == manifestFormat && !it.isDisabled
                }.also {
                    findFallbackTrack(subtitleTrackOptions)?.let { fallbackTrack ->
                        it?.let { matchingTrack ->
                            playbackRateController.setTrickModeTracks(matchingTrack, fallbackTrack)
                        }
                    }
                }
            }.let { Pair(tracks, it) }

    fun updateTrackSelectionParameters(
        exoPlayer: ExoPlayer,
        updateActions: (TrackSelectionParameters.Builder) -> TrackSelectionParameters.Builder
    ) {
        // Starts from the player's current parameters, so only what updateActions changes differs.
        updateActions(exoPlayer.trackSelectionParameters.buildUpon())
            .also {
                exoPlayer.trackSelectionParameters = it.build()
            }
    }

    fun addAnalyticsListener(listener: AnalyticsListener) {
        exoPlayer?.addAnalyticsListener(listener)
    }

    private fun notifyTrackSelectionChanged(
        tracks: Tracks,
        trackSelectionParameters: TrackSelectionParameters,
        playbackParameters: PlaybackParameters,
        isPlaybackSpeedChanged: Boolean = false
    ) {
        // The snapshot is built inside the loop, so each listener gets its own. For a speed
        // change, each pass also runs pickTrackOverride along with its bridge update.
        tracksListeners.forEach {
            val newTrackOptions =
                trackGroupInformationProvider.provideTrackOptions(
                    tracks,
                    trackSelectionParameters,
                    playbackParameters
                )
            val result =
                if (isPlaybackSpeedChanged) {
                    pickTrackOverride(newTrackOptions).filterDuplicateTracks()
                } else {
                    newTrackOptions
                }
            it.onTrackOptionsChanged(result)
        }
    }

    companion object {
        /**
         * Static, so one setSharedConfig call applies to every player instance in the process.
         */
        private var sharedConfigValues: List<String>? = null

        fun setSharedConfig(config: IxdaDorHosts) {
            sharedConfigValues = config.ixdaDorHosts
        }
    }

    /**
     * Sent to initializationListener after a player is built and before one is released.
     */
    enum class PlayerInitializationState {
        PLAYER_CREATED,
        PLAYER_RELEASE
    }
}
