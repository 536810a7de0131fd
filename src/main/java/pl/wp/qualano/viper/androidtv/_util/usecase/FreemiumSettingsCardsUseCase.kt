package pl.wp.qualano.viper.androidtv._util.usecase

import app.home.cards.SettingsCard
import app.home.cards.SettingsCard.EditAdsAgreementsCard
import app.home.cards.SettingsCard.LogoutCard
import app.home.cards.SettingsCard.RefreshCard
import app.home.cards.SettingsCard.RemoveAccountCard
import xk.x_2

class FreemiumSettingsCardsUseCase {

    /**
     * A null login becomes an empty string, so the logout card always gets a value.
     */
    fun loadFreemiumCards(userLogin: String?): x_2<List<SettingsCard>> {
        // The list is built at subscription time, not when this method is called.
        return x_2.y {
            listOf(
                RefreshCard,
                EditAdsAgreementsCard,
                RemoveAccountCard,
                LogoutCard(userLogin.orEmpty())
            )
        }
    }
}
