/*
 * Treats the device as wide when its smallest screen width is at least 600 dp.
 */
package pl.wp.qualano.compose_util

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration

val isWideScreen: Boolean
    @Composable
    get() {
        val windowWidthPx = LocalConfiguration.current.smallestScreenWidthDp

        return windowWidthPx >= 600
    }
