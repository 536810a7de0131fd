/*
 * Copies a user's id, type name and device type into Crashlytics as user id and custom keys, with
 * key names taken from the UserPropertiesProvider base class.
 */
package app.analytics6

import app.core.UserPropertiesProvider
import app.model.User
import com.google.firebase.crashlytics.FirebaseCrashlytics

class FirebaseCrashlyticsUserSink(
    private val firebaseCrashlytics: FirebaseCrashlytics
) : UserPropertiesProvider() {
    override fun setUserProperties(
        user: User,
        deviceType: String
    ) {
        firebaseCrashlytics.setUserId("${user.id}")
        firebaseCrashlytics.setCustomKey(userTypeKey(), user.type.name)
        firebaseCrashlytics.setCustomKey(deviceTypeKey(), deviceType)
    }
}
