/*
 * Compose layout of the welcome screen: a full-size surface holding a centred, padded column with
 * the logo, a 48 dp gap and the begin button. A single FocusRequester links the button to the
 * focus request that runs only on TV.
 */
package welcome

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import pl.wp.qualano.superapp.DrawableIds

/**
 * The super app's welcome screen: its logo and the begin button, which calls onFinish. On TV the
 * button takes focus at once, so the remote's centre key presses it.
 */
@Composable
fun showWelcomeScreen(onFinish: () -> Unit, isTv: Boolean) {
    // Remembered, so the same requester survives recomposition; the button's modifier and the
    // LaunchedEffect below must share this one instance.
    val focusRequester = remember { FocusRequester() }
    Surface(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.fillMaxSize().padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A null content description marks the logo as decorative, so accessibility services
            // skip it.
            Image(painter = painterResource(DrawableIds.logo_superapp_pilot), contentDescription = null)
            Spacer(modifier = Modifier.height(48.dp))
            // The label comes from WelcomeScreenSingletons' shared lambda, and the test tag lets
            // UI tests find the button.
            Button(
                onClick = onFinish,
                modifier = Modifier.focusRequester(focusRequester).testTag("WelcomeScreen_BeginButton"),
                content = WelcomeScreenSingletons.welcomeScreenLambda,
            )
        }
    }
    // Keyed on Unit, so focus is requested once when the screen enters composition and not on
    // every recomposition. The effect runs after composition, when the requester is already
    // attached to the button.
    if (isTv) {
        LaunchedEffect(Unit) { focusRequester.requestFocus() }
    }
}
