/*
 * On each user update, it builds an io.sentry.protocol.e0_2 holding the user id as a string plus a
 * map of user type and device type, and passes it to b5_2.X. It then sets two string entries
 * through b5_2.r's scope.
 */
package app.monitoring

import app.core.UserPropertiesProvider
import app.model.User2
import io.sentry.b5_2

class SentryUserTracker : UserPropertiesProvider() {
    override fun updateUser(user: User2, deviceType: String) {
        b5_2.X(
            io.sentry.protocol.e0_2().apply {
                m(user.id.toString())
                l(mapOf(
                    userTypeKey() to user.type.name,
                    deviceTypeKey() to deviceType
                ))
            }
        )

        b5_2.r { scope ->
            scope.c("user.type", user.type.name)
            scope.c("user.device_type", deviceType)
        }
    }

    companion object
}
