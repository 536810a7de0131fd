/*
 * Lazily builds a 24 by 24 filled left chevron icon as an extension property, caching it so later
 * reads return the same instance.
 */
package icons

import androidx.compose.ui.graphics.r4_2
import androidx.compose.ui.graphics.s4_2
import androidx.compose.ui.graphics.t4_2
import androidx.compose.ui.graphics.vector.c_2
import androidx.compose.ui.graphics.vector.l_2
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.graphics.x1_2
import app.holders.Holders.NestedHolders.DeepHolder
import velocity.i_2

/**
 * Null until the first read; file-private, so the right-arrow icon keeps its own separate cache.
 */
private var cachedIcon: c_2? = null

public val DeepHolder.KeyboardArrowLeft: c_2
    get() {
        val cached = cachedIcon
        if (cached != null) {
            return cached
        }
        val generated = c_2.a_2(
            name = "AutoMirrored.Filled.KeyboardArrowLeft",
            defaultWidth = i_2.o(24.0f),
            defaultHeight = i_2.o(24.0f),
            viewportWidth = 24.0f,
            viewportHeight = 24.0f,
            autoMirror = true,
        ).apply {
            path(
                fill = r4_2(x1_2.b.a()),
                stroke = null,
                strokeLineWidth = 1.0f,
                strokeLineCap = s4_2.a.a(),
                strokeLineJoin = t4_2.a.a(),
                strokeLineMiter = 1.0f,
                pathFillType = l_2.a(),
            ) {
                // Traces the chevron outline: from (15.41, 16.59) to the inner notch at (10.83,
                // 12), up to (15.41, 7.41), to (14, 6), out to the tip at (8, 12), back to (14,
                // 18), then to the start.
                moveTo(15.41f, 16.59f)
                lineTo(10.83f, 12.0f)
                lineToRelative(4.58f, -4.59f)
                lineTo(14.0f, 6.0f)
                lineToRelative(-6.0f, 6.0f)
                lineToRelative(6.0f, 6.0f)
                lineToRelative(1.41f, -1.41f)
                close()
            }
        }.f()
        cachedIcon = generated
        return generated
    }
