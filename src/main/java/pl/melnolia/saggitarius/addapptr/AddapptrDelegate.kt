/*
 * Queues native ad listeners. On AATKit's next load result for any placement, it hands that result
 * to every queued listener and then empties the queue.
 */
package pl.melnolia.saggitarius.addapptr

import com.intentsoftware.addapptr.AATKit

/**
 * Hands AATKit's load results to the native ad listeners; each listener hears one result.
 */
class AddapptrDelegate : AATKit.Delegate {

    private val nativeAdLoadListeners = mutableListOf<AddapptrNativeHandler>()

    @Synchronized
    fun addNativeAdLoadListener(listener: AddapptrNativeHandler) {
        nativeAdLoadListeners += listener
    }

    override fun aatkitHaveAd(placementId: Int) = takeListeners().forEach { it.onNativeAdLoaded(placementId) }

    override fun aatkitNoAd(placementId: Int) = takeListeners().forEach { it.onNativeAdFailed(placementId) }

    /**
     * The copy and the clear run under the same lock as adding, so a listener added during
     * dispatch waits for the next result instead of being lost.
     */
    @Synchronized
    private fun takeListeners() = nativeAdLoadListeners.toList().also { nativeAdLoadListeners.clear() }
}
