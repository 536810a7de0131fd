package app.core

import app.model.User

/**
 * An analytics backend that is told who the user is and on which kind of device, under the
 * property names the keys below give.
 */
abstract class UserPropertiesProvider {

    abstract fun setUserProperties(user: User, deviceType: String)

    fun userTypeKey() = "user_type"

    fun deviceTypeKey() = "device_type"

    fun deviceModelKey() = "device_model"
}
