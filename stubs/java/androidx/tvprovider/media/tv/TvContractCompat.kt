/* Stand-in for androidx.tvprovider (not served by the registry): only the members this app calls, over the framework's android.media.tv.TvContract. */
package androidx.tvprovider.media.tv

object TvContractCompat {
    const val ACTION_INITIALIZE_PROGRAMS = "android.media.tv.action.INITIALIZE_PROGRAMS"

    object PreviewPrograms {
        const val TYPE_CHANNEL = 6
        const val ASPECT_RATIO_16_9 = 0
    }
}
