package pl.melnolia.saggitarius.addapptr

/**
 * Told when a native placement fetched through AddapptrManager has loaded, or has not.
 */
interface AddapptrNativeHandler {
    fun onNativeAdLoaded(placementId: Int)

    fun onNativeAdFailed(placementId: Int)
}
