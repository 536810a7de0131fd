package pl.wp.qualano.viper.androidtv._util.usecase

import app.home.cards.SettingsCard
import oi.a_2
import pl.wp.qualano.data.entity.UserType
import app.model.User2
import xk.x_2

/**
 * The card sets are injected lazily, so only the one matching the user type is ever created.
 */
class SettingsCardsUseCase(
    private val getAtvGuestSettingsCards: a_2<GuestSettingsCardsUseCase>,
    private val getAtvFreemiumSettingsCards: a_2<FreemiumSettingsCardsUseCase>,
    private val getAtvPremiumSettingsCards: a_2<PremiumSettingsCardsUseCase>
) {

    fun getSettingsCards(user: User2): x_2<List<SettingsCard>> {
        // The when covers every user type, so adding a new type will not compile until it is
        // handled here.
        return when (user.type) {
            UserType.GUEST -> getAtvGuestSettingsCards.get().loadGuestCards()
            UserType.FREEMIUM -> getAtvFreemiumSettingsCards.get().loadFreemiumCards(userLogin = user.login)
            UserType.PREMIUM -> getAtvPremiumSettingsCards.get().loadPremiumCards(userLogin = user.login)
        }
    }
}
