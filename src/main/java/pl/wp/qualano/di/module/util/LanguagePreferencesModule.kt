/*
 * Provides a composable host that applies the TV or the regular theme by device type, plus a
 * frame-rate state that starts at FrameRate.DefaultFrameRate and is exposed as a StateFlow.
 */
package pl.wp.qualano.di.module.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import app.core.isTvDevice
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.player2.PlayerContentHost
import app.ui.theme.qualanoTheme
import app.ui.theme.tvQualanoTheme
import pl.wp.qualano.languagepreferences.service.FrameRate

abstract class LanguagePreferencesModule {

    companion object {
        fun provideTheme(): PlayerContentHost =
            object : PlayerContentHost {
                @Composable
                override fun ComposeContent(
                    content: @Composable (() -> Unit),
                ) {
                    // LocalContext is read during composition, so the theme follows the context of
                    // whatever composition hosts the content.
                    val context = LocalContext.current
                    if (context.isTvDevice()) {
                        tvQualanoTheme(content)
                    } else {
                        qualanoTheme(content)
                    }
                }
            }

        fun createFrameRateState(): MutableStateFlow<FrameRate> {
            return MutableStateFlow(value = FrameRate.DefaultFrameRate)
        }

        /**
         * Returns the same instance upcast rather than a wrapper, so values set on the mutable
         * flow reach every collector of this StateFlow.
         */
        fun asStateFlow(mutableState: MutableStateFlow<FrameRate>): StateFlow<FrameRate> =
            mutableState
    }
}
