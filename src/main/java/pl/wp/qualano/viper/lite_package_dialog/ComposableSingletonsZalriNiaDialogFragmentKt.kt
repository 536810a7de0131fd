package pl.wp.qualano.viper.lite_package_dialog

import androidx.compose.runtime.Composable

/**
 * Each lambda is created once and reused, so passing it as content gives Compose the same instance
 * on every recomposition.
 */
internal object ComposableSingletonsZalriNiaDialogFragmentKt {
    // Content that renders nothing.
    val emptyContent: @Composable () -> Unit = {
    }

    /**
     * Calls ZalriNiaDialog with every parameter left at its default.
     */
    val contentWithDefaults: @Composable () -> Unit = {
        ZalriNiaDialog()
    }

    val contentWithDefaultsAlt: @Composable () -> Unit = {
        ZalriNiaDialogAlt()
    }

    val contentWithDefaultsAltTwo: @Composable () -> Unit = {
        ZalriNiaDialogAltTwo()
    }
}
