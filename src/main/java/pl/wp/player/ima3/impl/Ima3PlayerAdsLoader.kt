/*
 * Runs one IMA ad request for a preroll and turns its outcome into a stream. Subscribing registers
 * the listeners, requests the ad tag and waits on adUrlSubject for the media URL that
 * MediaAdPlayerImpl pushes from loadAd. Constructing the loader already attaches an ad container
 * to imaLayer and builds the SDK objects. A loaded ads manager goes to an Ima3AdsListener, and an
 * ad error fails the subject. release undoes the listeners, the player subscriptions and the
 * container.
 */
package pl.wp.player.ima3.impl

import android.view.ViewGroup
import androidx.preference.PreferenceManager
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent
import com.google.ads.interactivemedia.v3.api.AdsRequest
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings
import com.google.ads.interactivemedia.v3.impl.data.TestingConfiguration
import ad.stats.AdLoadTimer
import pl.wp.player.AdException
import pl.wp.player.PlayerEvent
import pl.wp.player.ima3.impl.util.PpidConvert
import pl.wp.player.model.ClipEvent
import app.player.contract.Player2
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.util.Locale
import java.util.concurrent.TimeUnit

internal class Ima3PlayerAdsLoader(
    private val imaLayer: ViewGroup,
    mediaPlayerView: Player2,
    playerEvents: Observable<PlayerEvent>,
    private val ima3Url: String,
    private val statid: String?,
    private val prerollUrlRetrievingTimeoutInMillis: Long,
    private val events: Subject<ClipEvent>,
    private val adLoadingTimeoutMeasurer: AdLoadTimer,
    private val playerNameParam: String?,
    private val playerVersionParam: String?
) : AdsLoader.AdsLoadedListener, AdErrorEvent.AdErrorListener {

    private val sdkFactory: ImaSdkFactory = ImaSdkFactory.getInstance()
    private val adUrlSubject: PublishSubject<String> = PublishSubject.create()
    private val adContainer: Ima3PlayerAdContainer =
        Ima3PlayerAdContainer.createIn(imaLayer)
    private val mediaAdPlayer = MediaAdPlayerImpl(
        mediaPlayerView = mediaPlayerView,
        subject = adUrlSubject,
        adLoadingTimeoutMeasurer = adLoadingTimeoutMeasurer,
        events = events,
        playerEvents = playerEvents,
        imaLayer = adContainer
    )
    private val adDisplayContainer: AdDisplayContainer =
        ImaSdkFactory.createAdDisplayContainer(adContainer, mediaAdPlayer)
    private val adsLoader: AdsLoader =
        sdkFactory.createAdsLoader(
            /* context = */ imaLayer.context.applicationContext,
            /* settings = */ buildSdkSettings(),
            /* adDisplayContainer = */ adDisplayContainer
        )
    /**
     * Set only when the SDK reports a loaded ads manager; it is null before that and after
     * release.
     */
    private var adsManagerController: Ima3AdsListener? = null

    // Requests ads and emits the URL of the first loaded ad media; errors and timeouts end in AdException.
    fun retrieveImaPrerollUrl(): Observable<String> = adUrlSubject.firstOrError()
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe {
            // Nothing is requested until someone subscribes, and only the first URL is taken.
            adsLoader.addAdErrorListener(this)
            adsLoader.addAdsLoadedListener(this)
            adsLoader.requestAds(buildAdsRequest())
            // The timer starts with the request; loadAd finishes it, and the error path reports to
            // it.
            adLoadingTimeoutMeasurer.start()
        }
        .timeout(prerollUrlRetrievingTimeoutInMillis, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .doOnError { error ->
            adLoadingTimeoutMeasurer.reportError(error)
            // This handles any failure, including the timeout. With a limit of 5000 ms and no URL
            // by then, the timer gets the TimeoutException, a Passback event is sent, and the
            // subscriber receives AdException.
            events.onNext(ClipEvent.Passback)
        }
        .onErrorResumeNext { error: Throwable -> Single.error<String>(AdException(error)) }
        .toObservable()

    fun sendSkipEvent() {
        events.onNext(ClipEvent.Skip)
    }

    fun release() {
        adsManagerController?.release()
        adsManagerController = null
        adsLoader.removeAdErrorListener(this)
        adsLoader.removeAdsLoadedListener(this)
        mediaAdPlayer.release()
        adContainer.removeFromParent()
    }

    internal fun hasConsentString(): Boolean {
        // Looks for the IAB TCF consent string key in the default shared preferences; any non-null
        // stored value counts as a consent string being present.
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(imaLayer.context)
        return sharedPreferences?.getString("IABTCF_TCString", null) != null
    }

    override fun onAdsManagerLoaded(adsManagerLoadedEvent: AdsManagerLoadedEvent) {
        // The controller gets this loader, adUrlSubject, the manager and fresh rendering settings,
        // and it is kept so that release can release it.
        val adsManager = adsManagerLoadedEvent.adsManager!!
        val controller = Ima3AdsListener(this, adUrlSubject, adsManager)
        val adsRenderingSettings = sdkFactory.createAdsRenderingSettings()
        controller.initAds(adsRenderingSettings)
        adsManagerController = controller
    }

    override fun onAdError(adErrorEvent: AdErrorEvent) {
        // Frees the ad player first, then fails adUrlSubject, which makes retrieveImaPrerollUrl
        // emit AdException; later pushes to the subject are ignored.
        mediaAdPlayer.release()
        adUrlSubject.onError(adErrorEvent.error)
    }

    fun buildAdsRequest(): AdsRequest = sdkFactory.createAdsRequest().apply {
        setContinuousPlayback(true)
        setAdWillAutoPlay(true)
        setAdTagUrl(this@Ima3PlayerAdsLoader.ima3Url)
    }

    internal fun buildSdkSettings(): ImaSdkSettings = sdkFactory.createImaSdkSettings().apply {
        setLanguage(Locale.getDefault().language)
        // A missing player name or version becomes an empty string; the PPID depends on statid and
        // on whether a consent string is stored.
        setPlayerType(playerNameParam ?: "")
        setPpid(PpidConvert.generatePublisherId(statid, hasConsentString()))
        setPlayerVersion(playerVersionParam ?: "")
        maxRedirects = 10
        setDebugMode(false)
        setTestingConfig(TestingConfiguration.builder()
            .enableMonitorAppLifecycle(true)
            .build())
    }
}
