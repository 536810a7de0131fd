package pl.wp.qualano.viper.androidtv.settings

import app.home.cards.SettingsCard
import app.consents.ContentsCookieRepository
import app.ui2.BaseInteractor
import model.User
import pl.wp.qualano.viper.androidtv._util.usecase.SettingsCardsUseCase
import xk.x_2

class AtvSettingsCardsInteractor(
    private val consentsCookieRepository: ContentsCookieRepository,
    private val getAtvSettingsCards: SettingsCardsUseCase
) : BaseInteractor(), AtvSettingsInteractor {

    /**
     * The guest card set is requested for every user passed in; the user is forwarded to the use
     * case unchanged.
     */
    override fun getSettingsCards(user: User): x_2<List<SettingsCard>> {
        return getAtvSettingsCards.getAtvGuestSettingsCards(user)
    }

    override fun getConsentString(): x_2<String> {
        // The consent string comes straight from the cookie repository, with no extra processing
        // here.
        return consentsCookieRepository.loadContents()
    }
}
