/*
 * Collects player options through chained setters, each returning the same builder, and turns them
 * into a PlayerController in build(). build() wires one shared object graph: one
 * SchedulersWrapper, one CookieEncoder used by both the clip-resources and tracking services, and
 * one StateDataManager used by the HTTP config, the ad player, the state factory and WPPlayerImpl.
 * Media data is read through two cache-backed factories over the same cache: one only reads for
 * playback, and the other also writes so the preloader can fill the cache. The view providers
 * create the media player view per player view, picking its class from playerType. setCache must
 * be called before build().
 */
package pl.wp.player

import ad.stats.AdLoadTimer
import advertising.AdvertisingIdProvider
import android.os.Build
import android.util.Log
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import app.cookie.encoding.CookieEncoder
import app.loading2.LoadingStateFactory
import app.preload.CachePreloader
import browser2.UrlOpener
import com.ixdador.player.lib.IxdaDorPlayer
import com.ixdador.player.lib.IxdaDorHosts
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.Flow
import okhttp3.Call
import okhttp3.Callback
import okhttp3.CookieJar
import okhttp3.Request
import okhttp3.Response
import player.http.HttpClientConfig
import java.io.IOException
import pl.wp.player.api.ClipResourcesServiceBuilder
import pl.wp.player.api.ads.impl.wptv.AdsQueryBuilder
import pl.wp.player.api.ads.impl.wptv.AdsRequestParams
import pl.wp.player.cast.CastManagerImpl
import pl.wp.player.dai.EventUrlListener
import pl.wp.player.fullscreen.FullScreenState
import pl.wp.player.ima3.impl.Ima3AdsPlayer
import pl.wp.player.impl.WPPlayerViewProviders
import pl.wp.player.impl.PlayerSettings
import pl.wp.player.impl.SchedulersWrapper
import pl.wp.player.impl.WPPlayerImpl
import pl.wp.player.quality.VideoQuality
import pl.wp.player.state.MediaPlayerViewManager
import pl.wp.player.state.StateDataManager
import pl.wp.player.state.impl.PlayerStateFactory
import pl.wp.player.statistic.TrackingEventApiProvider
import pl.wp.player.statistic.TrackingEventServiceImpl
import pl.wp.player.view.controlpanel.impl.ControlPanelPresenterImpl
import pl.wp.player.view.controlpanel.impl.ControlPanelViewImpl
import pl.wp.player.view.mediaplayer.impl.audioplayer.AudioPlayerView
import pl.wp.player.view.mediaplayer.impl.audioplayer.MediaPlayerAudioWithPrerollView
import pl.wp.player.view.mediaplayer.impl.redgeplayer.MediaPlayerGalverexView
import pl.wp.player.view.mediaplayer.impl.videoplayer.LivxAwareMediaSourceFactory
import pl.wp.player.view.mediaplayer.impl.videoplayer.MediaPlayerPrerollView
import pl.wp.player.view.mediaplayer.impl.videoplayer.MediaPlayerVideoView
import visibility.PlayerVisibilityTracker

@UnstableApi
class WPPlayerBuilder private constructor() {

    companion object {

        /**
         * This is the only way to get an instance, because the constructor is private; each call
         * returns a fresh builder with all defaults.
         */
        fun createBuilder(): WPPlayerBuilder = WPPlayerBuilder()

        // A new wrapper is created on every access
        private val schedulers: SchedulersWrapper
            get() = SchedulersWrapper(
                Schedulers.io(),
                AndroidSchedulers.mainThread(),
                Schedulers.computation(),
            )
    }

    private var userEmailHashFlow: Flow<String>? = null
    private var secondaryPlayerOptionEnabled = false
    private var serviceName: String? = null
    private var adsParams: AdsRequestParams? = null
    private var adsParamsOverride: AdsRequestParams? = null
    private var networkInterceptorEnabled: Boolean = false
    private var offlineInterceptorEnabled: Boolean = false
    private var cacheInterceptorEnabled: Boolean = false
    private var audioFocusHandlingEnabled: Boolean = false
    private var lolWorkaroundEnabled = false
    /**
     * Picks the media player view class in build(); it stays VIDEO unless setPlayerType is called.
     */
    private var playerType = PlayerType.VIDEO

    /**
     * These three start enabled and can only be switched off, through their disable methods.
     */
    private var lipaWorkaroundEnabled: Boolean = true
    private var bitmovinWorkaroundEnabled: Boolean = true
    private var playerOptionEnabled: Boolean = true
    private var viewFactory: ViewFactory? = null
    /**
     * This is the starting quality handed to StateDataManager; this builder has no setter for it.
     */
    private var videoQuality = VideoQuality.LQ
    /**
     * Because this is a val, every overrideQueryParam call adds to this one instance, which
     * build() passes to the clip-resources service, so repeated build() calls share the overrides.
     */
    private val adsQueryBuilder = AdsQueryBuilder()
    /**
     * These three defaults come from PlayerConfig when the builder is created, not when build()
     * runs.
     */
    private var urlOpener: UrlOpener = PlayerConfig.getAdConfig()
    private var cookiesRepository: CookieStorage = PlayerConfig.getCookiesRepository()
    private var advertisingIdProvider: AdvertisingIdProvider = PlayerConfig.getAdvertisingIdProvider()
    private var referer = ""
    private var userAgent = "ExoMedia 2.0.7 (1) / Android ${Build.VERSION.RELEASE} / ${Build.MODEL}"
    /**
     * OkHttp's NO_COOKIES jar stores and returns no cookies, so the VIDEO and VOD views get no
     * cookies unless setCookieJar is called.
     */
    private var cookieJar = CookieJar.NO_COOKIES

    /**
     * This has no default, so calling build() before setCache throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var cache: Cache

    private var playerVersion: String? = null
    private var playerName: String? = null
    private var tfcdParam: String? = null
    private var latParam: String? = null

    fun setTfcdParam(tfcdParam: String) = apply {
        this@WPPlayerBuilder.tfcdParam = tfcdParam
    }

    fun setUserAgent(userAgent: String) = apply {
        this@WPPlayerBuilder.userAgent = userAgent
    }

    fun setUserEmailHashFlow(userEmailHashFlow: Flow<String>): WPPlayerBuilder = apply {
        this@WPPlayerBuilder.userEmailHashFlow = userEmailHashFlow
    }

    fun setCache(cache: Cache): WPPlayerBuilder = apply {
        this@WPPlayerBuilder.cache = cache
    }

    /**
     * This can be called more than once; each call creates new services, managers and players, but
     * all of them reuse the same cache and adsQueryBuilder.
     */
    fun build(): PlayerController {
        val playerSettings = PlayerSettings(
            enableLolWorkaround = lolWorkaroundEnabled,
            enableLipaWorkaround = lipaWorkaroundEnabled,
            enableBitmovinWorkaround = bitmovinWorkaroundEnabled,
            serviceName = serviceName,
            adsParams = adsParams,
            adsParamsOverride = adsParamsOverride,
        )
        // Read once because the getter creates a new wrapper on each access; this single instance
        // is shared by the tracking service, every control panel presenter and WPPlayerImpl.
        val schedulersWrapper = schedulers

        val cookieEncoder = CookieEncoder()
        val service = ClipResourcesServiceBuilder.create(
            cookiesRepository = cookiesRepository,
            queryParamsBuilder = adsQueryBuilder,
            cookieEncoder = cookieEncoder,
            referer = referer,
            userAgent = userAgent,
        )

        val trackingEventProvider = TrackingEventApiProvider.RetrofitTrackingEventApiProvider(
            cookiesRepository = cookiesRepository,
            gdprCookieEncoder = cookieEncoder,
            userAgent = userAgent,
        )
        val trackingEventService = TrackingEventServiceImpl(
            trackingEventProvider,
            schedulersWrapper,
            PlayerConfig.preferences,
            advertisingIdProvider,
            tfcdParam,
            latParam,
        )
        // Created first because StateDataManager and WPPlayerImpl must both hold this same
        // instance.
        val mediaPlayerViewManager = MediaPlayerViewManager()
        // Full screen starts OFF; this manager later supplies the ad player's event stream and the
        // player state factory.
        val stateDataManager = StateDataManager(
            videoQuality,
            playerSettings,
            FullScreenState.OFF,
            mediaPlayerViewManager,
            userEmailHashFlow,
            trackingEventService,
            urlOpener,
        )

        // The same StateDataManager fills three separate constructor parameters, so it must
        // satisfy all three.
        val httpClientConfig = HttpClientConfig(
            networkInterceptorEnabled,
            offlineInterceptorEnabled,
            cacheInterceptorEnabled,
            stateDataManager,
            stateDataManager,
            stateDataManager,
            userAgent
        )

        // In this method the client is used only to send DAI event URLs, with the user-agent
        // interceptor added on top of the base client's setup.
        val httpClient = httpClientConfig.buildClient()
            .addInterceptor(httpClientConfig.userAgentInterceptor())
            .build()
        // Reads from the cache without writing to it
        val dataSourceFactory = CacheDataSource.Factory().setCache(
            cache,
        ).setUpstreamDataSourceFactory(httpClientConfig.createDataSourceFactory())
            .setCacheWriteDataSinkFactory(null)
        // This factory keeps Media3's default cache write sink, unlike the playback factory, so
        // data loaded through it is written into the cache that playback reads.
        val downloadDataSource = CacheDataSource.Factory().setCache(
            cache,
        ).setUpstreamDataSourceFactory(httpClientConfig.createDataSourceFactory())
            .createDataSourceForDownloading()

        // Each provider is a lambda, so its objects are created only when it is invoked, once per
        // call, for the player view it receives.
        val billingModule = WPPlayerViewProviders(
            getMediaPlayerView = { wpPlayerView ->
                val exoPlayer by lazy {
                    // This block runs only when exoPlayer is first read; the VOD branch never
                    // reads it, so a VOD view builds no ExoPlayer and the other types build no
                    // IxdaDorPlayer.
                    val exoPlayerBuilder = ExoPlayer.Builder(wpPlayerView.context)
                        .setMediaSourceFactory(
                            LivxAwareMediaSourceFactory(
                                dataSourceFactory,
                                DefaultMediaSourceFactory(dataSourceFactory),
                            ),
                        )
                    // With true as the second argument, ExoPlayer requests and releases audio
                    // focus itself; without this flag no audio attributes are set.
                    if (audioFocusHandlingEnabled) {
                        exoPlayerBuilder.setAudioAttributes(
                            AudioAttributes.Builder()
                                .setUsage(C.USAGE_MEDIA)
                                .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
                                .build(),
                            true,
                        )
                    }
                    // playWhenReady starts playback as soon as enough media is buffered, with no
                    // separate play call.
                    exoPlayerBuilder.build().apply { playWhenReady = true }
                }

                val ixdaDorPlayer: IxdaDorPlayer by lazy {
                    // The shared config is set before the instance is constructed, and it is set
                    // again on every VOD view that reads this value.
                    IxdaDorPlayer.setSharedConfig(IxdaDorHosts(listOf("redcdn.pl")))
                    val ixdadorPlayer = IxdaDorPlayer(
                        wpPlayerView.context,
                    )
                    // The player is initialized and given Polish as its preferred audio language
                    // before the lazy value is returned.
                    ixdadorPlayer.initializePlayer()
                    ixdadorPlayer.setPreferredAudioLanguages("pol")
                    ixdadorPlayer
                }
                val eventUrlListener = EventUrlListener { _, s ->
                    httpClient.newCall(
                        Request.Builder()
                            .url(s)
                            .build(),
                    ).enqueue(object : Callback {
                        // A failed send is only logged and is never retried.
                        override fun onFailure(call: Call, e: IOException) {
                            Log.d("DashAdsAnalytics", "onEvent DAI sent error")
                        }

                        override fun onResponse(call: Call, response: Response) {
                            // Closing the response releases the connection; the body is never
                            // read.
                            response.close()
                            Log.d("DashAdsAnalytics", "onEvent DAI sent url=$s")
                        }
                    })
                }
                when (playerType) {
                    // VIDEO is the only ExoPlayer type that also gets the cookie jar and the DAI
                    // event listener.
                    PlayerType.VIDEO -> MediaPlayerVideoView(
                        mediaPlayerViewLayer = wpPlayerView.mediaPlayerViewLayer,
                        player = exoPlayer,
                        cookieJar = cookieJar,
                        onDashAdsAnalyticsEventsListener = eventUrlListener,
                    )

                    PlayerType.AUDIO -> AudioPlayerView(
                        mediaPlayerViewLayer = wpPlayerView.mediaPlayerViewLayer,
                        player = exoPlayer,
                    )

                    PlayerType.PREROLL -> MediaPlayerPrerollView(
                        mediaPlayerViewLayer = wpPlayerView.mediaPlayerViewLayer,
                        player = exoPlayer,
                    )

                    PlayerType.AUDIO_WITH_PREROLL -> MediaPlayerAudioWithPrerollView(
                        mediaPlayerViewLayer = wpPlayerView.mediaPlayerViewLayer,
                        player = exoPlayer,
                    )
                    // VOD draws on its own layer and uses the IxdaDor-based player instead of
                    // ExoPlayer.
                    PlayerType.VOD -> MediaPlayerGalverexView(
                        mediaPlayerViewLayer = wpPlayerView.galverexPlayerLayer,
                        galverexPlayer = ixdaDorPlayer,
                        cookieJar = cookieJar,
                    )
                }
            },
            getControlPanelPresenter = { wpPlayerView, currentMediaTimeProvider ->
                ControlPanelPresenterImpl(
                    ControlPanelViewImpl(
                        wpPlayerView.controlPanelLayer,
                        viewFactory,
                    ),
                    currentMediaTimeProvider,
                    schedulersWrapper,
                    playerSettings,
                )
            },
            getIma3Player = { wpPlayerView ->
                Ima3AdsPlayer(
                    wpPlayerView.imaLayer,
                    stateDataManager.getPlayerEvents(),
                    AdLoadTimer(LoadingStateFactory()),
                    cookiesRepository,
                    playerName = playerName,
                    playerVersion = playerVersion,
                )
            },
            getCastManager = {
                CastManagerImpl()
            },
            getVisibilityNotifier = { wpPlayerView, visibilityCallbacks ->
                PlayerVisibilityTracker(
                    wpPlayerView,
                    visibilityCallbacks,
                )
            },
        )

        // The preloader gets the writing data source, so anything it preloads lands in the cache
        // that playback reads.
        return WPPlayerImpl(
            billingModule,
            schedulersWrapper,
            PlayerStateFactory.create(stateDataManager),
            stateDataManager,
            service,
            mediaPlayerViewManager,
            playerOptionEnabled,
            secondaryPlayerOptionEnabled,
            videoPreloader = CachePreloader(downloadDataSource),
        ).apply {
            // These are registered after construction because WPPlayerImpl takes stateDataManager
            // in its constructor, so the manager can only receive the impl afterwards.
            stateDataManager.setErrorCallback(this)
            stateDataManager.setStateKeeper(this)
        }
    }

    fun disableBitmovinWorkaround(): WPPlayerBuilder = apply {
        bitmovinWorkaroundEnabled = false
    }

    /**
     * Its value is handed to WPPlayerImpl; it defaults to enabled.
     */
    fun disablePlayerOption(): WPPlayerBuilder = apply {
        playerOptionEnabled = false
    }

    fun enableAudioFocusHandling(): WPPlayerBuilder = apply {
        audioFocusHandlingEnabled = true
    }

    fun enableLolWorkaround(): WPPlayerBuilder = apply {
        lolWorkaroundEnabled = true
    }

    fun enableOfflineInterceptor(): WPPlayerBuilder = apply {
        offlineInterceptorEnabled = true
    }

    fun enableCacheInterceptor(): WPPlayerBuilder = apply {
        cacheInterceptorEnabled = true
    }

    fun enableNetworkInterceptor(): WPPlayerBuilder = apply {
        networkInterceptorEnabled = true
    }

    fun disableLipaWorkaround(): WPPlayerBuilder = apply {
        lipaWorkaroundEnabled = false
    }

    /**
     * The override is stored in the shared AdsQueryBuilder, so it applies to every later build()
     * from this builder.
     */
    fun overrideQueryParam(key: String, value: Any): WPPlayerBuilder = apply {
        adsQueryBuilder.overrideQueryParams(key, value)
    }

    fun setReferer(referer: String): WPPlayerBuilder = apply {
        this@WPPlayerBuilder.referer = referer
    }

    fun setServiceName(serviceName: String): WPPlayerBuilder = apply {
        this@WPPlayerBuilder.serviceName = serviceName
    }

    fun setCookieJar(cookieJar: CookieJar): WPPlayerBuilder = apply {
        this@WPPlayerBuilder.cookieJar = cookieJar
    }

    /**
     * Sets the view factory that build() hands to each ControlPanelViewImpl; without this call it
     * stays null.
     */
    internal fun setBuilder(builder: ViewFactory): WPPlayerBuilder = apply {
        viewFactory = builder
    }

    fun setAdsParamsOverride(params: AdsRequestParams): WPPlayerBuilder = apply {
        adsParamsOverride = params
    }

    fun setPlayerName(playerName: String) = apply {
        this@WPPlayerBuilder.playerName = playerName
    }

    fun setPlayerType(type: PlayerType): WPPlayerBuilder = apply {
        playerType = type
    }

    fun setPlayerVersion(playerVersion: String) = apply {
        this@WPPlayerBuilder.playerVersion = playerVersion
    }

    fun setAdsParams(params: AdsRequestParams): WPPlayerBuilder = apply {
        adsParams = params
    }
}
