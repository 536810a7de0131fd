/*
 * A tint is a colour, an optional brush and the blend mode used to apply them; the companion holds
 * the default tint.
 */
package dev.chrisbanes.haze

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.isSpecified

data class HazeTint(
    val color: Color,
    val blendMode: BlendMode,
    val brush: Brush?,
) {
    /**
     * Builds a colour-only tint with no brush.
     */
    constructor(color: Color, blendMode: BlendMode = defaultBlendMode) : this(color, blendMode, null)

    /**
     * The default tint is inactive, because its colour is Unspecified and its brush is null.
     */
    val isActive: Boolean
        get() = color.isSpecified || brush != null

    companion object {
        val default: HazeTint = HazeTint(Color.Unspecified, BlendMode.B(), null)

        private val defaultBlendMode: BlendMode = BlendMode.B()
    }
}
