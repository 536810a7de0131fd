/*
 * Implements VideoAdController by creating a new Ima3PlayerAdsLoader for each ad request.
 * fetchIma3Url releases any previous loader and builds one from the view, the player events, the
 * URL, the cookie path, the timeout and the shared clip-event subject. It then returns that
 * loader's preroll URL stream. The description URL and the timeout are only stored by their
 * setters and are read when the next loader is built, so they must be set before fetchIma3Url to
 * take effect. pause and resetAds release the current loader and drop it.
 */
package pl.wp.player.ima3.impl

import android.view.ViewGroup
import ads.VideoAdController
import app.player.contract.Player2
import io.reactivex.subjects.PublishSubject
import okhttp3.HttpUrl.Companion.toHttpUrl
import pl.wp.player.CookieStorage
import pl.wp.player.PlayerEvent
import pl.wp.player.model.ClipEvent
import ad.stats.AdLoadTimer
import io.reactivex.Observable

/**
 * Class responsible for providing IMA3 (Google Interactive Media Ads)
 */
internal class Ima3AdsPlayer(
    private val imaLayer: ViewGroup,
    private val playerEvents: Observable<PlayerEvent>,
    private val adLoadingTimeoutMeasurer: AdLoadTimer,
    private val cookiesRepository: CookieStorage,
    private val playerName: String?,
    private val playerVersion: String?,
) : VideoAdController {

    /**
     * Holds the loader for the current request, or null after resetAds or before the first fetch.
     */
    private var ima3PlayerAdsLoader: Ima3PlayerAdsLoader? = null

    private var descriptionUrl: String? = null
    /**
     * Defaults to 4000 ms until setAdLoadingTimeout is called, and is read only when a loader is
     * created.
     */
    private var adLoadingTimeoutMs: Long = 4000L
    val adLoadingTimeout: Long
        get() = adLoadingTimeoutMs

    private val clipEventsSubject = PublishSubject.create<ClipEvent>()
    /**
     * The same subject is handed to every loader, so subscribers of clipEvents keep one stream
     * across requests.
     */
    private val clipEvents: PublishSubject<ClipEvent> = clipEventsSubject

    override fun pause() = resetAds()

    override fun fetchIma3Url(ima3Url: String, mediaPlayerView: Player2): Observable<String> {
        // Releases the previous request's loader before it is replaced, so only one loader is
        // active at a time.
        ima3PlayerAdsLoader?.release()
        ima3PlayerAdsLoader = Ima3PlayerAdsLoader(
            imaLayer,
            mediaPlayerView,
            playerEvents,
            withDescriptionUrl(ima3Url),
            cookiesRepository.path,
            adLoadingTimeout,
            clipEvents,
            adLoadingTimeoutMeasurer,
            playerName,
            playerVersion,
        )
        // The non-null assertion relies on the assignment just above.
        return ima3PlayerAdsLoader!!.retrieveImaPrerollUrl()
    }

    /**
     * An IMA ad plays through; seeking does not move it.
     */
    override fun seekTo(milliseconds: Long) = Unit

    override fun setAdLoadingTimeout(adLoadingTimeout: Long) {
        adLoadingTimeoutMs = adLoadingTimeout
    }

    override fun setDescriptionUrl(descriptionUrl: String) {
        this.descriptionUrl = descriptionUrl
    }

    override fun clipEvents(): PublishSubject<ClipEvent> = clipEvents

    override fun resetAds() {
        ima3PlayerAdsLoader?.release()
        ima3PlayerAdsLoader = null
    }

    /**
     * With no description URL set, ima3Url is returned unchanged; otherwise description_url is
     * added to its query.
     */
    private fun withDescriptionUrl(ima3Url: String) =
        descriptionUrl
            ?.let { appendQueryParameter(ima3Url, "description_url", it) }
            ?: ima3Url

    /**
     * setQueryParameter replaces any existing values for the key, so a URL with query
     * x=1&description_url=a ends up with one description_url. toHttpUrl throws if the string is
     * not a valid http or https URL.
     */
    private fun appendQueryParameter(url: String, key: String, value: String): String {
        return url.toHttpUrl().newBuilder()
            .setQueryParameter(key, value)
            .build()
            .toString()
    }
}
