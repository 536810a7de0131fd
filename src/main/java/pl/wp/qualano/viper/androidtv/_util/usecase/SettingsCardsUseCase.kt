/*
 * Picks the settings-card use case that matches the user's type and returns its cards.
 */
package pl.wp.qualano.viper.androidtv._util.usecase

import app.home.cards.SettingsCard
import dagger.Lazy
import pl.wp.qualano.data.entity.UserType
import app.model.User
import io.reactivex.Single

/**
 * Because of the Dagger Lazy wrappers, only the use case for the user's type is created, on its
 * first get().
 */
class SettingsCardsUseCase(
    private val getAtvGuestSettingsCards: Lazy<GuestSettingsCardsUseCase>,
    private val getAtvFreemiumSettingsCards: Lazy<FreemiumSettingsCardsUseCase>,
    private val getAtvPremiumSettingsCards: Lazy<PremiumSettingsCardsUseCase>
) {

    fun getSettingsCards(user: User): Single<List<SettingsCard>> {
        // The when has no else branch, so a new UserType value must be handled here before the
        // code compiles.
        return when (user.type) {
            UserType.GUEST -> getAtvGuestSettingsCards.get().loadGuestCards()
            UserType.FREEMIUM -> getAtvFreemiumSettingsCards.get().loadFreemiumCards(userLogin = user.login)
            UserType.PREMIUM -> getAtvPremiumSettingsCards.get().loadPremiumCards(userLogin = user.login)
        }
    }
}
