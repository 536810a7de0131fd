/*
 * Forwards each full-screen state change straight to the wrapped PlayerView2.
 */
package pl.wp.qualano.viper.player

internal class FullScreenChangedListener(private val view: PlayerView2) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        view.onFullScreenChanged(p1)
    }
}
