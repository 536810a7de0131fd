/*
 * Builds a callback that casts a presenter to UserDistractionPresenter and resets it.
 */
package pl.wp.qualano.viper.player

import app.view2.Presenter
import app.player3.UserDistractionPresenter

internal fun ResetApplier() = { it: Presenter<*> ->
    (it as UserDistractionPresenter)
        .reset()
}
