/*
 * Builds the fixed, ordered list of settings tabs, with the logout card carrying the user's login.
 */
package pl.wp.qualano.viper.androidtv._util.usecase

import app.home.cards.SettingsCard
import xk.Single

class TabsUseCase {
    fun loadTabs(userLogin: String?): Single<List<SettingsCard>> = Single.fromCallable { createTabs(userLogin) }

    private fun createTabs(userLogin: String?): List<SettingsCard> {
        // A null login is replaced with an empty string.
        val logoutCard = SettingsCard.LogoutCard(login = userLogin ?: "")

        return listOf(
                SettingsCard.RefreshCard,
                SettingsCard.EditAdsAgreementsCard,
                SettingsCard.RemoveAccountCard,
                logoutCard
        )
    }
}
