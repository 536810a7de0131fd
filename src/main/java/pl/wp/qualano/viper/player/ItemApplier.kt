/*
 * Passes the DistractUser captured at construction to onDistractUser of a presenter cast to
 * UserDistractionPresenter.
 */
package pl.wp.qualano.viper.player

import app.view2.Presenter
import app.player3.UserDistractionPresenter
import app.model.DistractUser

class ItemApplier(private val distractUser: DistractUser) : (Presenter<*>) -> Unit {
    override fun invoke(p1: Presenter<*>) {
        (p1 as UserDistractionPresenter)
            .onDistractUser(distractUser)
    }
}
