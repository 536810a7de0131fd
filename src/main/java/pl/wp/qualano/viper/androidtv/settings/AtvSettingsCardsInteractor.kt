/*
 * Exposes the cards for the Android TV settings screen and the stored consent string, passing both
 * requests straight to the injected use case and repository.
 */
package pl.wp.qualano.viper.androidtv.settings

import app.home.cards.SettingsCard
import app.consents.ContentsCookieRepository
import app.ui2.BaseInteractor
import app.model.User
import io.reactivex.Single
import pl.wp.qualano.viper.androidtv._util.usecase.SettingsCardsUseCase

class AtvSettingsCardsInteractor(
    private val consentsCookieRepository: ContentsCookieRepository,
    private val getAtvSettingsCards: SettingsCardsUseCase
) : BaseInteractor(), AtvSettingsInteractor {

    override fun getSettingsCards(user: User): Single<List<SettingsCard>> {
        return getAtvSettingsCards.getSettingsCards(user)
    }

    /**
     * This getter has no backing field, so each read calls loadContents again.
     */
    override val consentString: Single<String>
        get() = consentsCookieRepository.loadContents()
}
