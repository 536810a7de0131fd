package pl.wp.qualano.compose_util

import androidx.compose.foundation.layout.systemBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.min

/**
 * A layout that measures [measuredChild] before composing the main [content] and tells the
 * content whether the measured height of [measuredChild] fits within the screen's available
 * height (the screen height minus the system bars and a 24 dp top padding).
 *
 * SubcomposeLayout allows us to subcompose and measure [measuredChild] before the main
 * [content] is composed, so the main [content] already knows whether the child fits
 * when it is placed.
 *
 * @param modifier The modifier to be applied to the layout.
 * @param measuredChild A composable that is subcomposed separately to measure its height.
 * @param bottomOffset Upper bound for the width with which [measuredChild] is measured.
 * @param content The main layout composable. It receives the [measuredChild] as a slot, which
 * should be placed by the content. The [content] is a [AdaptiveLayoutScope] receiver,
 * which provides whether the measured child fits.
 */
@Composable
fun HeightAdaptiveLayout(
    modifier: Modifier = Modifier,
    measuredChild: @Composable () -> Unit,
    bottomOffset: Dp = Dp.Infinity,
    content: @Composable AdaptiveLayoutScope.(measuredChild: @Composable () -> Unit) -> Unit,
) {
    // Written in the measurement pass and read when the "final" slot is subcomposed, so content
    // sees this pass's fit result.
    var isMeasured by remember { mutableStateOf(false) }
    val density = LocalDensity.current
    val systemBars = WindowInsets.systemBars
    val systemBarsHeight = (systemBars.getTop(density) + systemBars.getBottom(density)).toFloat()
    val topPadding = with(density) { 24.dp.toPx() }
    // With the Dp.Infinity default, toPx gives positive infinity and toInt clamps it to
    // Int.MAX_VALUE, so the min below keeps the parent's maxWidth.
    val bottomOffsetPx = with(density) { bottomOffset.toPx() }.toInt()
    // Dp to pixels, e.g. 800 dp at density 2.75 is 2200 px; with 72 px of bars and 66 px of
    // padding, 2062 px remain.
    val screenHeightPx = LocalConfiguration.current.screenHeightDp * density.density
    val availableHeight = screenHeightPx - systemBarsHeight - topPadding

    SubcomposeLayout(modifier = modifier) { constraints ->
        // Measurement pass: measure the child to see if it fits.
        val measurableSpeedDate = subcompose("measurement") { measuredChild() }
        // Height is unbounded so the child reports its full natural height rather than one clipped
        // to the parent. With no children the height counts as 0, which always fits.
        measurableSpeedDate.map { measurable ->
            measurable.measure(
                constraints.copy(
                    maxWidth = min(constraints.maxWidth, bottomOffsetPx),
                    maxHeight = Constraints.Infinity,
                ),
            )
        }.also { placeables ->
            isMeasured = (placeables.maxOfOrNull { it.height }?.toFloat() ?: 0f) <= availableHeight
        }

        // Placement pass: measure and place the final content, which is told whether the child fits.
        val finalMeasurables = subcompose("final") {
            AdaptiveLayoutScopeImpl(isMeasured).content(measuredChild)
        }

        val finalPlaceables = finalMeasurables.map { it.measure(constraints) }
        val width = constraints.maxWidth
        // Taller of the content's root children; 0 when content emits nothing.
        val height = finalPlaceables.maxOfOrNull { it.height } ?: 0

        layout(width, height) {
            finalPlaceables.forEach {
                // Every child goes at the origin, so content must arrange its own layout inside a
                // single root.
                it.place(0, 0)
            }
        }
    }
}
