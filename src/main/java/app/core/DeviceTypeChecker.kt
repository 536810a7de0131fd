/*
 * Answers device-type questions for one Context by delegating to the Context extension checks, and
 * backs the two DeviceCapabilities flags with the tablet and Fire TV checks.
 */
package app.core

import android.content.Context
import app.raldanor.DeviceCapabilities
import pl.qualano.R

class DeviceTypeChecker(private val context: Context) : DeviceCapabilities {
    val screenType: String
        get() = context.resources.getString(R.string.screen_type)

    override val isHdSupported: Boolean
        get() = context.isTablet()

    override val isSdSupported: Boolean
        get() = context.isFireTv()

    fun isTelevision(): Boolean = context.isTvDevice()
    fun isPhone(): Boolean = context.isPhone()
    fun isTablet(): Boolean = context.isTablet()
    /**
     * These two return constants without consulting the context.
     */
    fun isMobile(): Boolean = true
    fun isWearable(): Boolean = false
}
