/*
 * Accessibility checks on a Context.
 */
package app.utils

import android.content.Context
import android.view.accessibility.AccessibilityManager

fun Context.isFontEnlarged(): Boolean {
    // The comparison is strict: 1.2 is not enlarged, but 1.3 is.
    return resources.configuration.fontScale > 1.2f
}

fun Context.isTouchExplorationEnabled(): Boolean {
    val accessibilityManager = getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
    // A missing or wrongly typed service yields false.
    return accessibilityManager?.isTouchExplorationEnabled ?: false
}
