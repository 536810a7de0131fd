package consent

import android.content.Context
import android.content.pm.PackageManager

/**
 * Reads consent settings from the app's manifest meta-data; defaults() reads the analytics
 * consent defaults. A key the manifest lacks is left out of the map.
 */
class ConsentConfigReader(private val keys: List<String> = emptyList()) {

    fun defaults() = ConsentConfigReader(DEFAULT_KEYS)

    fun load(context: Context): Map<String, Boolean> {
        val metaData = context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
        return keys.filter { metaData?.containsKey(it) == true }.associateWith { metaData.getBoolean(it) }
    }

    private companion object {
        val DEFAULT_KEYS = listOf(
            "google_analytics_default_allow_analytics_storage",
            "google_analytics_default_allow_ad_storage",
            "google_analytics_default_allow_ad_user_data",
            "google_analytics_default_allow_ad_personalization_signals",
        )
    }
}
