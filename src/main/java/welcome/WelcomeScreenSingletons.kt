package welcome

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

// Singleton lambda for Welcome Screen begin button text
object WelcomeScreenSingletons {
    /**
     * Held in one object so every use of the button content shares the same lambda instance.
     */
    val welcomeScreenLambda: @Composable RowScope.() -> Unit = { WelcomeButtonContent() }
}
