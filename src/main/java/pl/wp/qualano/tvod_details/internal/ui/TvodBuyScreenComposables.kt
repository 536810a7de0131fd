/*
 * Stores the buy screen's blur and close renderers as lambdas; the blur lambda passes its image
 * plugin receiver straight to TvodBuyBlurContent.
 */
package pl.wp.qualano.tvod_details.internal.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.skydoves.landscapist.components.ImagePluginComponent

internal object TvodBuyScreenComposables {
    val blurContent: @Composable ImagePluginComponent.() -> Unit = { TvodBuyBlurContent(this) }

    val closeContent: @Composable RowScope.() -> Unit = { TvodBuyCloseContent() }
}
