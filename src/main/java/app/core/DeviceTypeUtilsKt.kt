/*
 * Context extensions that classify the device from the screen_type string resource, system
 * features and the configuration's UI mode; isTvDevice combines three of these signals.
 */
package app.core

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import pl.qualano.R

private val Context.screenType: String
    get() = resources.getString(R.string.screen_type)

private val Context.isLeanback: Boolean
    get() = packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)
            || packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK_ONLY)

private val Context.isTvScreen: Boolean
    get() = screenType == "tv"

fun Context.isPhone(): Boolean = screenType == "phone"

fun Context.isTablet(): Boolean = screenType == "tablet"

fun Context.isFireTv(): Boolean = packageManager.hasSystemFeature("amazon.hardware.fire_tv")

private val Context.isUiModeTelevision: Boolean
    get() = (resources.configuration.uiMode.and(Configuration.UI_MODE_TYPE_MASK)) == Configuration.UI_MODE_TYPE_TELEVISION

fun alwaysFalse() = false


fun alwaysTrue() = true

fun Context.isTvDevice(): Boolean {
    // any stops at the first check that returns true, so later checks run only when earlier ones
    // are false.
    return listOf(Context::isTvScreen, Context::isLeanback,
            Context::isUiModeTelevision)
            .any {
                it.invoke(this)
            }
}
