/*
 * Tells whether a view is driven by touch alone: the view is in touch mode and accessibility touch
 * exploration is off.
 */
package pl.wp.player.view.controlpanel.impl

import android.content.Context
import android.view.View
import android.view.accessibility.AccessibilityManager

private var enabled: Boolean = true

object TouchUtils {
    fun isEnabled() = enabled
}

val View.isTouchOnlyMode
    get() = isTouchControlled()

fun View.isTouchControlled() = isInTouchMode && !context.hasTouchExplorationEnabled()

/**
 * A missing service, or one that is not an AccessibilityManager, counts as exploration off.
 */
private fun Context.hasTouchExplorationEnabled() =
    getSystemService(Context.ACCESSIBILITY_SERVICE)?.let { manager ->
        (manager as? AccessibilityManager)?.isTouchExplorationEnabled
    } ?: false
