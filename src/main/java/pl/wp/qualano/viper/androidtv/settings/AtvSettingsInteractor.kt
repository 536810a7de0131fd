package pl.wp.qualano.viper.androidtv.settings

import app.home.cards.SettingsCard
import interaction.BaseSource
import io.reactivex.Single
import app.model.User2

/**
 * Supplies the data the settings screen needs.
 */
interface AtvSettingsInteractor : BaseSource {
    val consentString: Single<String>
    /**
     * Cards depend on the given user, so they are fetched again on every user change.
     */
    fun getSettingsCards(user: User2): Single<List<SettingsCard>>
}
