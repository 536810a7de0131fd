/*
 * Groups every input for one ad request into a read-only value: size, nullable context,
 * identifiers, targeting flag and slot types, plus optional fields that default to empty, false,
 * zero or null.
 */
package pl.melnolia.saggitarius.utils

import android.content.Context
import java.util.EnumSet
import pl.melnolia.saggitarius.netsprint.pojo.NetsprintDataWrapper
import pl.melnolia.saggitarius.pojo.adverts.AdvertType

/**
 * As a data class, equals and hashCode cover every constructor field, including the slot map's
 * contents.
 */
data class AdBundle(val width: Int, val height: Int, val context: Context?, val rekId: Int,
                    val isTargetingEnabled: Boolean, val appVersionCode: Int,
                    val slotsConfig: HashMap<String, EnumSet<AdvertType.ADVERT_TYPE>>?,
                    val siteUrl: String = "", val contentArray: List<String> = emptyList(),
                    val isWifi: Boolean = false, val appVersion: String = "", val overrideUrl: String = "",
                    val netsprintDataWrapper: NetsprintDataWrapper? = null, val phtml: Long = 0,
                    val contentUrl: String = "", val customParams: Map<String, String> = emptyMap())
