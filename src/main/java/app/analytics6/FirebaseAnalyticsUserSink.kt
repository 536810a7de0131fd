/*
 * Copies a user's id, type name and device type into Firebase Analytics as user id and user
 * properties, plus the lowercased Build.MODEL; key names come from the UserPropertiesProvider base
 * class.
 */
package app.analytics6

import android.os.Build
import app.core.UserPropertiesProvider
import app.model.User
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseAnalyticsUserSink(
    private val firebaseAnalytics: FirebaseAnalytics
) : UserPropertiesProvider() {
    override fun setUserProperties(
        user: User,
        deviceType: String
    ) {
        firebaseAnalytics.setUserId("${user.id}")
        firebaseAnalytics.setUserProperty(userTypeKey(), user.type.name)
        firebaseAnalytics.setUserProperty(deviceTypeKey(), deviceType)

        firebaseAnalytics.setUserProperty(deviceModelKey(), Build.MODEL.lowercase())
    }
}
