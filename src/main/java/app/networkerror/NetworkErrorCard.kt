package app.networkerror

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.b0_2
import androidx.compose.foundation.layout.f2_2
import androidx.compose.foundation.layout.f_2
import androidx.compose.foundation.layout.l_2
import androidx.compose.foundation.layout.w_2
import androidx.compose.foundation.layout.z2_2
import androidx.compose.foundation.t_2
import androidx.compose.foundation.x0_2
import androidx.compose.material3.ButtonKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.v_2
import androidx.compose.runtime.f3_2
import androidx.compose.runtime.j_2
import androidx.compose.runtime.m5_2
import androidx.compose.runtime.n_2
import androidx.compose.runtime.x_2
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.e_2
import androidx.compose.ui.graphics.z1_2
import androidx.compose.ui.m_2
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.a3_2
import f1.d_2
import pl.wp.qualano.superapp.DrawableIds
import pl.wp.qualano.superapp.StringIds
import velocity.i_2
import x.h_2

/**
 * Draws the full-size error card with an icon, title, message and a refresh button that calls
 * onRefreshClick.
 */
fun NetworkErrorCard(onRefreshClick: Function0<Unit>, composer: n_2, changed: Int) {
    var dirty: Int = changed
    val restartComposer: n_2 = composer.A(-2082556985)
    // Bit pair 6 unset means the caller gave no stability info, so the callback is compared with
    // the previous one: 4 if changed, 2 if the same.
    if ((changed and 6) == 0) {
        dirty = (if (restartComposer.P(onRefreshClick)) 4 else 2) or changed
    }
    // Value 2 in the low bits means the argument is unchanged; with skipping allowed the whole
    // body is left as last composed.
    if ((dirty and 3) == 2 && restartComposer.b()) {
        restartComposer.l()
    } else {
        if (x_2.P()) {
            x_2.Y(
                -2082556985,
                dirty,
                -1,
                "pl.wp.qualano.superapp.component.NetworkErrorCard (NetworkErrorCard.kt:37)"
            )
        }
        // The empty modifier is the starting chain for every child modifier below.
        val modifier = m_2.d
        val fillModifier = SizeKt.f(modifier, 0.0f, 1, null)
        val theme = v_2.a
        val themeStable = v_2.b
        // The test tag lets UI tests find the card by "network_error_card".
        val cardModifier = a3_2.a(
            BackgroundKt.d(
                fillModifier,
                theme.a(restartComposer, themeStable).J(),
                null,
                2,
                null
            ),
            "network_error_card"
        )
        val alignment = e_2.a

        // Box node holding the card
        val boxMeasurePolicy = l_2.i(alignment.o(), false)
        // The key hash identifies this node's position so its saved state can be restored when the
        // composition is rebuilt.
        val boxKeyHash: Int = j_2.b(restartComposer, 0).hashCode()
        val boxLocals = restartComposer.e()
        val boxModifier = ComposedModifierKt.f(restartComposer, cardModifier)
        val uiNode = ComposeUiNode.f0
        val boxFactory = uiNode.a()
        // The node can only be emitted into a UI-node applier; any other applier fails here before
        // a node is inserted.
        if (restartComposer.B() !is androidx.compose.runtime.e_2) {
            j_2.d()
        }
        restartComposer.j()
        // While inserting, a new node is created from the factory; on recomposition the existing
        // node is reused instead.
        if (restartComposer.z()) {
            restartComposer.i(boxFactory)
        } else {
            restartComposer.f()
        }
        val boxUpdater: n_2 = m5_2.a(restartComposer)
        m5_2.b(boxUpdater, boxMeasurePolicy, uiNode.e())
        m5_2.b(boxUpdater, boxLocals, uiNode.g())
        val setBoxKeyHash = uiNode.b()
        // The key hash is written only for a new node or when it differs, which avoids a redundant
        // update every pass.
        if (boxUpdater.z() || boxUpdater.N() != boxKeyHash) {
            boxUpdater.G(boxKeyHash)
            boxUpdater.m(boxKeyHash, setBoxKeyHash)
        }
        // The modifier is set after the measure policy and locals, in the same order as the column
        // below.
        m5_2.b(boxUpdater, boxModifier, uiNode.f())

        // Column node with the icon, texts and refresh button
        val columnModifierSource = BoxScopeInstance.a.g(f2_2.n(modifier, i_2.o(32f)), alignment.e())
        val horizontalAlignment = alignment.g()
        // 48 packs stability flags for the arrangement and alignment arguments passed here.
        val columnMeasurePolicy = w_2.a(f_2.a.j(), horizontalAlignment, restartComposer, 48)
        val columnKeyHash: Int = j_2.b(restartComposer, 0).hashCode()
        val columnLocals = restartComposer.e()
        val columnModifier = ComposedModifierKt.f(restartComposer, columnModifierSource)
        val columnFactory = uiNode.a()
        if (restartComposer.B() !is androidx.compose.runtime.e_2) {
            j_2.d()
        }
        restartComposer.j()
        if (restartComposer.z()) {
            restartComposer.i(columnFactory)
        } else {
            restartComposer.f()
        }
        val columnUpdater: n_2 = m5_2.a(restartComposer)
        m5_2.b(columnUpdater, columnMeasurePolicy, uiNode.e())
        m5_2.b(columnUpdater, columnLocals, uiNode.g())
        val setColumnKeyHash = uiNode.b()
        if (columnUpdater.z() || columnUpdater.N() != columnKeyHash) {
            columnUpdater.G(columnKeyHash)
            columnUpdater.m(columnKeyHash, setColumnKeyHash)
        }
        m5_2.b(columnUpdater, columnModifier, uiNode.f())
        val columnScope = b0_2.a
        // No content description is given, so accessibility services skip the icon.
        x0_2.c(
            d_2.c(
                DrawableIds.ic_network_error,
                restartComposer,
                0
            ),
            null,
            null,
            null,
            null,
            0.0f,
            null,
            restartComposer,
            48,
            124
        )
        // Spacers of 8, 4 and 24 dp separate the icon, title, message and button.
        z2_2.a(
            SizeKt.i(
                modifier,
                i_2.o(8f)
            ),
            restartComposer,
            6
        )
        TextKt.b(
            f1.f_2.b(
                StringIds.network_connection_error_title,
                restartComposer,
                0
            ),
            null,
            0L,
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            theme.c(restartComposer, themeStable).e(),
            restartComposer,
            0,
            0,
            65534
        )
        z2_2.a(
            SizeKt.i(
                modifier,
                i_2.o(4f)
            ),
            restartComposer,
            6
        )
        // Mask 65022 leaves the text-align argument supplied, so the message is aligned by it
        // while the title uses the default.
        TextKt.b(
            f1.f_2.b(
                StringIds.network_connection_error_message,
                restartComposer,
                0
            ),
            null,
            0L,
            0L,
            null,
            null,
            null,
            0L,
            null,
            q1.i_2.h(q1.i_2.b.a()),
            0L,
            0,
            false,
            0,
            0,
            null,
            theme.c(restartComposer, themeStable).a(),
            restartComposer,
            0,
            0,
            65022
        )
        z2_2.a(
            SizeKt.i(
                modifier,
                i_2.o(24f)
            ),
            restartComposer,
            6
        )
        // Fills the width, tagged for tests as "network_error_card_refresh_button".
        val refreshButtonModifier = a3_2.a(
            SizeKt.h(
                modifier,
                0.0f,
                1,
                null
            ),
            "network_error_card_refresh_button"
        )
        val buttonShape = h_2.c(i_2.o(12f))
        val buttonPadding = f2_2.e(i_2.o(10f))
        val borderWidth = i_2.o(1f)
        // The same colour is used for the fill and the 1 dp border, so the border blends with the
        // fill.
        val buttonColor = cardBackground
        val borderStroke = t_2.a(borderWidth, buttonColor)
        // The flags keep the callback's change bits (dirty and 0xe) and add fixed bits for the
        // constant arguments.
        ButtonKt.a(
            onRefreshClick,
            refreshButtonModifier,
            false,
            buttonShape,
            androidx.compose.material3.d_2.d(
                androidx.compose.material3.e_2.a.a(restartComposer, androidx.compose.material3.e_2.o),
                buttonColor,
                0L,
                0L,
                0L,
                14,
                null
            ),
            null,
            borderStroke,
            buttonPadding,
            null,
            NetworkErrorCardSingletons.refreshButtonContent,
            restartComposer,
            dirty and 0xe or 0x30d80030,
            292
        )
        // Two end calls close the column node and then the box node, in reverse order of opening.
        restartComposer.h()
        restartComposer.h()
        // Closes the trace section opened at the start of the body.
        if (x_2.P()) {
            x_2.X()
        }
    }
    // Re-runs the card when its restart scope is invalidated.
    restartComposer.C()?.a { updatedComposer: n_2, _: Int ->
        NetworkErrorCard(
            onRefreshClick,
            updatedComposer,
            f3_2.a(changed or 1)
        )
    }
}

// Translucent white used for the refresh button's border and fill.
val cardBackground = z1_2.b(536870911)
