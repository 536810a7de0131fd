/*
 * Holds fixed composable lambdas that draw chat pieces with hard-coded inputs: a small white close
 * icon, a chat screen fed a collapsed state, and one sample user message with its author and time.
 */
package pl.wp.qualano.viper.chat.screen

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import pl.qualano.R

internal object ChatScreenComposables {
    /**
     * Drawn at 10 dp with a white tint over the drawable's own colors.
     */
    val closeIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_cancel_micro),
            contentDescription = "Close Icon",
            modifier = Modifier.size(10.dp),
            tint = Color.White,
        )
    }

    /**
     * The snapshotFlow block reads no snapshot state, so the flow emits ChatExpanded(false) once
     * and never changes.
     */
    val stateHolderLambda: @Composable () -> Unit = {
        ChatScreen(snapshotFlow { ChatExpanded(false) })
    }

    val userMessageLambda: @Composable () -> Unit = {
        ChatLine(
            "User1",
            "Wow, świetny ruch Lewandowskiego! Zobaczyliście to? Byłem pewien, że ten mecz będzie niezwykły," +
                " ale to co zrobił Lewandowski przeszło moje najśmielsze oczekiwania. Kto wie, może to będzie kluczowy moment dla naszej drużyny?",
            "12:00",
        )
    }
}
