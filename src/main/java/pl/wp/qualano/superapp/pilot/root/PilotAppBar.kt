/*
 * Draws the Pilot top bar: a two-color vertical gradient painted behind a transparent TopAppBar,
 * with the logo and UserIndicator in the title slot and a settings icon in the actions slot. No
 * state is kept here. Both navigation lambdas come from the caller and default to no-ops, and taps
 * are only forwarded to them.
 */
package pl.wp.qualano.superapp.pilot.root

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import pl.wp.qualano.compose_util.isWideScreen
import pl.wp.qualano.superapp.DrawableIds
import pl.wp.qualano.superapp.pilot.user.UserIndicator

/**
 * Gradient top app bar for Pilot with logo and user indicator.
 *
 * - Logo on the left, followed by the UserIndicator
 * - Action icon button calls [onNavigateToLogin]
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun PilotAppBar(
    modifier: Modifier = Modifier,
    onNavigateToSettings: () -> Unit = {},
    onNavigateToLogin: () -> Unit = {},
) {
    // Ending the gradient at Float.POSITIVE_INFINITY stretches it from the top to the bottom of
    // whatever height the bar is actually drawn at.
    val gradient = Brush.verticalGradient(
        listOf(
            Color(0xFF1C0060),
            Color(0xFF0E0C18),
        ),
        0f,
        Float.POSITIVE_INFINITY,
    )

    // The gradient goes on through the modifier and the container color is made transparent,
    // because an opaque container fill would be drawn over the background and hide it.
    TopAppBar(
        modifier = modifier.background(gradient),
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = Color.Transparent,
            actionIconContentColor = MaterialTheme.colorScheme.onSurface,
        ),
        title = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // The logo has no content description, so accessibility services skip it.
                Image(
                    painter = painterResource(id = DrawableIds.logo_superapp_pilot),
                    contentDescription = null,
                )

                Spacer(modifier = Modifier.width(46.dp))

                // When isWideScreen is false, weight(1f) gives the indicator all the width left
                // after the logo and the 46 dp spacer. When it is true, the indicator takes only
                // its own width. Taps while logged in go to onNavigateToSettings, and taps while
                // logged out go to onNavigateToLogin.
                UserIndicator(
                    modifier = if (isWideScreen) Modifier else Modifier.weight(1f),
                    onLoggedInClick = onNavigateToSettings,
                    onLoggedOutClick = onNavigateToLogin,
                )
            }
        },
        actions = {
            IconButton(onClick = onNavigateToSettings) {
                // This button calls onNavigateToSettings, the same lambda as a logged-in
                // UserIndicator tap, so both lead to the same destination.
                Icon(
                    painter = painterResource(id = DrawableIds.ic_superapp_settings),
                    contentDescription = null,
                )
            }
        },
    )
}
