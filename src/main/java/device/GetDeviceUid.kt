package device

import android.content.Context
import java.util.UUID

private const val PREFERENCES_NAME = "device"
private const val DEVICE_UID_KEY = "device_uid"

/**
 * The id the app gives this installation: made once, then kept in the app's preferences.
 */
class GetDeviceUid(private val context: Context) {

    operator fun invoke(): String {
        val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        return preferences.getString(DEVICE_UID_KEY, null)
                ?: UUID.randomUUID().toString().also { preferences.edit().putString(DEVICE_UID_KEY, it).apply() }
    }
}
