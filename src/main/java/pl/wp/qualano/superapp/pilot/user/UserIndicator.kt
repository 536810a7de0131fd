/*
 * Draws a capsule-shaped user indicator: a round icon followed by text, both chosen from the
 * UserState that UserIndicator collects from its view model. UserIndicator picks the click
 * callback, border colour and text variant, and delegates the icon to UserIcon. The text is one of
 * three private composables, chosen by login state and isFontEnlarged. Premium logged-in users get
 * the primary colour for the icon circle and border; every other case uses surface-based colours.
 */
package pl.wp.qualano.superapp.pilot.user

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import org.orbitmvi.orbit.compose.collectAsState
import pl.wp.qualano.compose_util.setImageResourceId
import pl.wp.qualano.compose_util.isFontEnlarged
import pl.wp.qualano.compose_util.isWideScreen
import pl.wp.qualano.superapp.R

@Composable
private fun UserIcon(state: UserState) {
    Box(
        modifier = Modifier.size(34.dp),
        contentAlignment = Alignment.Center
    ) {
        // Premium is true only for a logged-in premium user, so a logged-out state always takes
        // the false branch.
        val premium = state is UserState.LoggedIn && state.user.isPremium
        val colorBg = when (premium) {
            true -> MaterialTheme.colorScheme.primary
            false -> MaterialTheme.colorScheme.surface.copy(alpha = 0.1f)
        }
        // The canvas fills the 34dp box, so radius minDimension / 2 is 17dp and the circle touches
        // the box edges.
        Canvas(modifier = Modifier.matchParentSize()) {
            drawCircle(
                color = colorBg,
                radius = size.minDimension / 2
            )
        }
        // As an expression, this when compiles only because these two branches cover every
        // UserState.
        val iconRes = when (state) {
            is UserState.LoggedIn -> when (state.user.isPremium) {
                true -> R.drawable.ic_superapp_user_premium
                false -> R.drawable.ic_superapp_user_non_premium
            }
            is UserState.LoggedOut -> R.drawable.ic_superapp_login
        }
        // The 20dp icon sits centred inside the 34dp circle, leaving 7dp of margin on each side.
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier
                .size(20.dp)
                .setImageResourceId(iconRes)
        )
    }
}

@Composable
fun UserIndicator(
    modifier: Modifier = Modifier,
    model: UserViewModel = hiltViewModel(),
    onLoggedInClick: () -> Unit = {},
    onLoggedOutClick: () -> Unit = {}
) {
    // The orbit collectAsState subscribes to the view model's state, so each new state recomposes
    // this indicator.
    val state by model.collectAsState()

    // The delegated property cannot be smart-cast, so it is copied into a local val that the
    // is-checks below can narrow.
    val userState = state
    // End padding is 11dp when isWideScreen is true and 0dp otherwise; the logged-out text ignores
    // this modifier and uses its own 4dp/9dp padding.
    val textModifier = Modifier.padding(
        start = 4.dp,
        end = (if (isWideScreen) 11 else 0).dp
    )
    // This colour is used only for the border, at 25% alpha; the Surface keeps its default
    // background.
    val container = if (userState is UserState.LoggedIn && userState.user.isPremium) {
        MaterialTheme.colorScheme.primary
    } else {
        MaterialTheme.colorScheme.surface
    }
    // RoundedCornerShape(100) means 100 percent corners, which turns the 40dp-high surface into a
    // capsule.
    Surface(
        onClick = if (userState is UserState.LoggedIn) onLoggedInClick else onLoggedOutClick,
        modifier = modifier.height(40.dp),
        shape = RoundedCornerShape(100),
        border = BorderStroke(1.dp, container.copy(alpha = 0.25f))
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 3.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Receives the same value as userState; UserIcon does its own type checks.
            UserIcon(state)
            when (userState) {
                is UserState.LoggedIn -> {
                    // With enlarged fonts, a logged-in user sees only the email line, and a
                    // logged-out user sees the icon with no text at all.
                    if (isFontEnlarged) UserTextLoggedInHighScale(modifier = textModifier, user = userState.user)
                    else UserTextLoggedIn(modifier = textModifier, user = userState.user)
                }
                is UserState.LoggedOut -> {
                    if (!isFontEnlarged) UserTextNotLoggedIn(Modifier.padding(start = 4.dp, end = 9.dp))
                }
            }
        }
    }
}

@Composable
private fun UserTextLoggedIn(modifier: Modifier = Modifier, user: User) {
    Column(modifier) {
        // The logged_in_as string is formatted with the email, and screen readers announce it
        // instead of the bare email.
        val loggedInAsText = stringResource(id = R.string.logged_in_as, user.email)
        // The +2dp offset here and the -2dp offset on the hint pull the two lines together, and
        // trimmed line heights aligned bottom and top keep extra spacing out of the gap.
        Text(
            text = user.email,
            modifier = Modifier
                .offset(y = 2.dp)
                .semantics {
                    contentDescription = loggedInAsText
                },
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.bodySmall.copy(
                fontWeight = FontWeight.Bold,
                lineHeight = 16.sp,
                platformStyle = PlatformTextStyle(includeFontPadding = false),
                lineHeightStyle = LineHeightStyle(
                    alignment = LineHeightStyle.Alignment.Bottom,
                    trim = LineHeightStyle.Trim.Both
                )
            )
        )
        // Only the premium flag decides the hint; the email line above is the same in both cases.
        Text(
            text = if (user.isPremium) stringResource(id = R.string.user_hint_premium)
            else stringResource(id = R.string.user_hint_is_non_premium),
            modifier = Modifier.offset(y = (-2).dp),
            style = MaterialTheme.typography.labelMedium.copy(
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                fontWeight = FontWeight.Normal,
                lineHeight = 13.sp,
                platformStyle = PlatformTextStyle(includeFontPadding = false),
                lineHeightStyle = LineHeightStyle(
                    alignment = LineHeightStyle.Alignment.Top,
                    trim = LineHeightStyle.Trim.Both
                )
            )
        )
    }
}

@Composable
private fun UserTextLoggedInHighScale(modifier: Modifier = Modifier, user: User) {
    // Unlike the two-line variant, there is no fixed lineHeight, offset or semantics override, so
    // the email is read as it is written.
    Text(
        text = user.email,
        modifier = modifier,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = MaterialTheme.typography.bodySmall.copy(
            fontWeight = FontWeight.Bold,
            platformStyle = PlatformTextStyle(includeFontPadding = false)
        )
    )
}

@Composable
private fun UserTextNotLoggedIn(modifier: Modifier = Modifier) {
    // The three string parts join in order as bold, normal, bold, with no separators added here.
    val annotated = buildAnnotatedString {
        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
            append(stringResource(id = R.string.log_in_or_register_0))
        }
        append(stringResource(id = R.string.log_in_or_register_1))
        withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
            append(stringResource(id = R.string.log_in_or_register_2))
        }
    }
    Text(
        text = annotated,
        modifier = modifier,
        style = MaterialTheme.typography.labelMedium.copy(fontWeight = FontWeight.Normal)
    )
}
