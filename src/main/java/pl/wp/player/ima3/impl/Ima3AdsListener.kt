/*
 * Connects one IMA AdsManager to the player. initAds prepares the settings, registers this object
 * for ad errors and ad events, and then initializes the manager, after which the SDK calls back
 * here. A loaded ad is started at once, a skip is applied and reported through the loader, and a
 * change in skippable state focuses the manager. When all ads complete, the loader is released.
 * Errors go to the media URL subject, and release detaches both listeners before destroying the
 * manager.
 */
package pl.wp.player.ima3.impl

import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.AdsRenderingSettings
import io.reactivex.subjects.PublishSubject

internal class Ima3AdsListener(
    private val ima3PlayerAdsLoader: Ima3PlayerAdsLoader,
    private val mediaUrlObtainedEvent: PublishSubject<String>,
    private val adsManager: AdsManager,
) : AdEvent.AdEventListener, AdErrorEvent.AdErrorListener {

    fun initAds(adsRenderingSettings: AdsRenderingSettings) {
        // The skip button is not focused automatically; focus is requested on
        // SKIPPABLE_STATE_CHANGED in onAdEvent instead.
        adsRenderingSettings.setFocusSkipButtonWhenAvailable(false)
        adsManager.addAdErrorListener(this)
        adsManager.addAdEventListener(this)
        // Both listeners are added before init, so any callback raised by init already reaches
        // this object.
        adsManager.init(adsRenderingSettings)
    }

    override fun onAdError(adErrorEvent: AdErrorEvent) {
        if (mediaUrlObtainedEvent.hasObservers()) {
            // Forwarded only while it has observers; otherwise the error is dropped here.
            mediaUrlObtainedEvent.onError(adErrorEvent.error)
        }
    }

    // An event was raised by the IMA3 SDK.
    override fun onAdEvent(adEvent: AdEvent) {
        when (adEvent.type) {
            AdEvent.AdEventType.LOADED ->
                // ad loaded, play it
                adsManager.start()
            AdEvent.AdEventType.SKIPPED -> {
                adsManager.skip()
                ima3PlayerAdsLoader.sendSkipEvent()
            }
            // focus only skippable ad
            AdEvent.AdEventType.SKIPPABLE_STATE_CHANGED -> adsManager.focus()
            AdEvent.AdEventType.ALL_ADS_COMPLETED -> {
                ima3PlayerAdsLoader.release()
            }
            else -> { }
        }
    }

    fun release() {
        adsManager.removeAdErrorListener(this)
        adsManager.removeAdEventListener(this)
        // The listeners are removed before destroy, so the destroyed manager no longer refers to
        // this object.
        adsManager.destroy()
    }
}
