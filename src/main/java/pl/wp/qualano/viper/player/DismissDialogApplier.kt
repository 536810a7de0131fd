/*
 * Callback that casts a presenter to UserDistractionPresenter and dismisses its dialog.
 */
package pl.wp.qualano.viper.player

import app.view2.Presenter
import app.player3.UserDistractionPresenter

fun DismissDialogApplier() = { it: Presenter<*> ->
    (it as UserDistractionPresenter)
        .dismissDialog()
}
