/* Stand-in for landscapist-transformation's blur plugin (not served by the registry): a renderer, so the image is drawn unblurred. */
package com.skydoves.landscapist.transformation.blur

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.Painter
import com.skydoves.landscapist.plugins.ImagePlugin

data class BlurTransformationPlugin(val radius: Int = 10) : ImagePlugin.PainterPlugin {
    @Composable
    override fun compose(imageBitmap: ImageBitmap, painter: Painter): Painter = painter
}
