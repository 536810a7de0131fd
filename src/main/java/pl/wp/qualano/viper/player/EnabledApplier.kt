/*
 * Applies an enabled flag, fixed at construction, to a presenter cast to EnabledTarget.
 */
package pl.wp.qualano.viper.player

import app.view2.Presenter
import enabled.EnabledTarget

internal class EnabledApplier(
    private val enabled: Boolean
) : (Presenter<*>) -> Unit {
    override fun invoke(p1: Presenter<*>) {
        (p1 as EnabledTarget)
            .setEnabled(enabled)
    }
}
