package app.settings

import app.model.Settings2
import app.model.User2
import source.BaseSource
import xk.a_2
import xk.o_2
import xk.x_2

/**
 * Data source for the ads and consent settings. Each setter returns an a_2 that performs one
 * change.
 */
interface AdsSettingsView : BaseSource {

    fun loadUser(): x_2<User2>

    fun getSettings(): o_2<Settings2>

    fun setAdsEnabled(isEnabled: Boolean): a_2

    fun setPushesEnabled(isEnabled: Boolean): a_2

    fun setMarketingEnabled(isEnabled: Boolean): a_2

    fun setAnalyticsEnabled(isEnabled: Boolean): a_2
}
