/*
 * Reports whether touch exploration is turned on, and returns false when the accessibility service
 * cannot be obtained; the plain function only delegates to the Context extension.
 */
package pl.wp.qualano.viper.main

import android.content.Context
import android.view.accessibility.AccessibilityManager

fun isTouchExplorationEnabled(context: Context): Boolean = context.hasTouchExplorationEnabled()

fun Context.hasTouchExplorationEnabled(): Boolean {
    val accessibilityManager =
        getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
    return if (accessibilityManager != null) {
        accessibilityManager.isTouchExplorationEnabled
    } else {
        false
    }
}
