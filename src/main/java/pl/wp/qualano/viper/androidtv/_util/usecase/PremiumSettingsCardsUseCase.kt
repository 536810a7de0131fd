package pl.wp.qualano.viper.androidtv._util.usecase

import app.home.cards.SettingsCard
import app.home.cards.SettingsCard.EditAdsAgreementsCard
import app.home.cards.SettingsCard.Logout
import app.home.cards.SettingsCard.RefreshCard
import app.home.cards.SettingsCard.RemoveAccountCard
import io.reactivex.Single

/**
 * The settings cards of a premium user: the same account actions as a freemium user's.
 */
class PremiumSettingsCardsUseCase {

    fun loadPremiumCards(userLogin: String?): Single<List<SettingsCard>> {
        return Single.fromCallable {
            listOf(RefreshCard, EditAdsAgreementsCard, RemoveAccountCard, Logout(userLogin.orEmpty()))
        }
    }
}
