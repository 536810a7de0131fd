/*
 * Builds the fixed list of settings cards shown to a freemium user and emits it as an RxJava
 * Single.
 */
package pl.wp.qualano.viper.androidtv._util.usecase

import app.home.cards.SettingsCard
import app.home.cards.SettingsCard.EditAdsAgreementsCard
import app.home.cards.SettingsCard.Logout
import app.home.cards.SettingsCard.RefreshCard
import app.home.cards.SettingsCard.RemoveAccountCard
import io.reactivex.Single

class FreemiumSettingsCardsUseCase {

    fun loadFreemiumCards(userLogin: String?): Single<List<SettingsCard>> {
        // fromCallable builds the list only when subscribed, and a null login becomes an empty
        // string, so Logout never receives null.
        return Single.fromCallable {
            listOf(
                RefreshCard,
                EditAdsAgreementsCard,
                RemoveAccountCard,
                Logout(userLogin.orEmpty())
            )
        }
    }
}
