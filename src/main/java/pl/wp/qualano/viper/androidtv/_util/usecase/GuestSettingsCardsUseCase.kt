package pl.wp.qualano.viper.androidtv._util.usecase

import app.home.cards.SettingsCard
import app.home.cards.SettingsCard.EditAdsAgreementsCard
import xk.x_2

class GuestSettingsCardsUseCase {

    /**
     * Guests only get the ads agreement card; there are no account cards.
     */
    fun loadGuestCards(): x_2<List<SettingsCard>> {
        return x_2.y { listOf(EditAdsAgreementsCard) }
    }
}
