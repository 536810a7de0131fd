/*
 * Holds a shared cubic-Bezier easing that starts fast and slows toward the end.
 */
package app.designtokens

import androidx.compose.animation.core.CubicBezierEasing

object MotionEasing {
    val DecelerateEasing: CubicBezierEasing = CubicBezierEasing(0f, 0f, 0.2f, 1f)
}
