/*
 * Shows a frosted "Gift Offer" button, but only while the user view model reports a logged-in
 * state. The button's own container is transparent, so the haze blur from the given HazeState
 * shows through, tinted with half-transparent surface colour. Callers share their HazeState so the
 * blur samples their content; the default is a fresh remembered state.
 */
package pl.wp.qualano.superapp.pilot.root

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import dev.chrisbanes.haze.HazeDefaults
import dev.chrisbanes.haze.HazeState
import dev.chrisbanes.haze.hazeEffect
import dev.chrisbanes.haze.rememberHazeState
import org.orbitmvi.orbit.compose.collectAsState
import pl.wp.qualano.superapp.pilot.user.UserState
import pl.wp.qualano.superapp.pilot.user.UserViewModel

@Composable
@Suppress("unused")
fun OfferButton(
  modifier: Modifier = Modifier,
  hazeState: HazeState = rememberHazeState(),
  model: UserViewModel = hiltViewModel(),
  onClick: () -> Unit = {},
) {
  // Collects the Orbit container state; the delegated value triggers recomposition on every new
  // user state.
  val state by model.collectAsState()
  // Any state other than LoggedIn emits nothing, so the button takes no layout space.
  if (state !is UserState.LoggedIn) return

  // Applied as vertical padding, so it pads the top as well as the bottom.
  val bottomPadding = 10.dp
  // Clip comes before hazeEffect so the blur is cut to the button shape. The border reads the
  // surrounding LocalContentColor at 15% alpha, and the label's onPrimary colour overrides the
  // button's onSecondary content colour.
  Button(
    modifier =
        modifier
            .clip(ButtonDefaults.shape)
            .hazeEffect(
                hazeState,
                HazeDefaults.style(
                    backgroundColor = MaterialTheme.colorScheme.surface,
                    tint = HazeDefaults.tint(MaterialTheme.colorScheme.surface.copy(alpha = 0.5f)),
                    blurRadius = 16.dp,
                ),
            ),
    onClick = onClick,
    shape = ButtonDefaults.shape,
    colors =
        ButtonDefaults.buttonColors(
            containerColor = Color.Transparent,
            contentColor = MaterialTheme.colorScheme.onSecondary,
        ),
    border = BorderStroke(1.dp, LocalContentColor.current.copy(alpha = 0.15f)),
    contentPadding = PaddingValues(horizontal = 12.dp, vertical = bottomPadding),
    content = {
      Text(
          text = "Gift Offer",
          style =
              MaterialTheme.typography.labelLarge.copy(
                  color = MaterialTheme.colorScheme.onPrimary,
                  fontWeight = FontWeight.SemiBold,
              ),
      )
    },
  )
}
