/*
 * Supplies a guest's settings cards, which is just the ads-agreements card, built lazily when
 * subscribed.
 */
package pl.wp.qualano.viper.androidtv._util.usecase

import app.home.cards.SettingsCard
import app.home.cards.SettingsCard.EditAdsAgreementsCard
import io.reactivex.Single

class GuestSettingsCardsUseCase {

    fun loadGuestCards(): Single<List<SettingsCard>> {
        return Single.fromCallable { listOf(EditAdsAgreementsCard) }
    }
}
