/*
 * Adds a blur of radius 70 to an image's plugin list, but only while enabledState's current value
 * is false.
 */
package pl.wp.qualano.tvod_details.internal.ui

import androidx.compose.runtime.Composable
import com.skydoves.landscapist.components.ImagePluginComponent
import com.skydoves.landscapist.transformation.blur.BlurTransformationPlugin

internal object TvodBuyBlurContent {
  @Composable
  fun content(component: ImagePluginComponent) {
      // When the value is true, nothing is added and the component is left as it was.
      if (enabledState.current.not()) {
        component.add(BlurTransformationPlugin(radius = 70))
      }
  }

  @Composable
  operator fun invoke(
    component: ImagePluginComponent,
  ): Unit = content(component)
}
