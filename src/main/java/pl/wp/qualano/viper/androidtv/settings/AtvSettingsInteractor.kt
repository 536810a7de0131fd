/*
 * Supplies settings data as Rx singles: the consent string and the settings cards for a user.
 */
package pl.wp.qualano.viper.androidtv.settings

import app.home.cards.SettingsCard
import source.BaseSource
import io.reactivex.Single
import app.model.User

interface AtvSettingsInteractor : BaseSource {
    val consentString: Single<String>
    fun getSettingsCards(user: User): Single<List<SettingsCard>>
}
