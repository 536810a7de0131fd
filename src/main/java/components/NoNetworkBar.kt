/*
 * Shows a full-width bar with a connection error message and animates it with the connectivity
 * state. AnimatedNoNetworkBar reads a NetworkState holder and shows the bar only while its value
 * is UNAVAILABLE. NoNetworkBar itself holds no state and can be placed directly.
 */
package components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import pl.wp.qualano.compose_util.NetworkState
import pl.wp.qualano.compose_util.rememberNetworkState
import pl.wp.qualano.superapp.StringIds

/**
 * Any other state value hides the bar; by default it fades and expands in, and shrinks then fades
 * out.
 */
@Composable
fun AnimatedNoNetworkBar(
  modifier: Modifier,
  networkState: State<NetworkState> = rememberNetworkState(),
  enter: EnterTransition = fadeIn()
    .plus(expandVertically()),
  exit: ExitTransition = shrinkVertically()
    .plus(fadeOut()),
) {
  // Reading value here ties this composable to the state, so a change recomposes it and starts the
  // transition.
  AnimatedVisibility(
    visible = networkState.value == NetworkState.UNAVAILABLE,
    modifier = modifier,
    enter = enter,
    exit = exit,
  ){
    NoNetworkBar()
  }
}

@Composable
fun NoNetworkBar() {
  // The test tag lets UI tests find the bar.
  Column(
			modifier = Modifier
				.fillMaxWidth()
				.background(MaterialTheme.colorScheme.background)
				.testTag("NoNetworkBar"), horizontalAlignment = Alignment.CenterHorizontally
		) {
			Text(
				text = stringResource(StringIds.network_connection_error_title),
				modifier = Modifier
					.padding(vertical = 8.dp),
				style = MaterialTheme.typography.bodyLarge,
			)
		}
}
