/*
 * Defines settings-style cards, each built from icon, title and colour resources, an optional
 * subtitle and a bold flag. Equality and hashing compare these five display values rather than
 * identity. The stable id comes from the title resource alone, so cards that differ only in
 * subtitle share it.
 */
package app.home.cards

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.playback.api.Card
import pl.qualano.R

sealed class SettingsCard(
    @param:DrawableRes val iconResource: Int,
    @param:StringRes val titleResId: Int,
    val subtitle: String? = null,
    @param:ColorRes val backgroundColorResId: Int = R.color.leanback_menu,
    val isTitleBold: Boolean = false
) : Card {

    /**
     * Every card below keeps the default background colour and non-bold title.
     */
    object LoginCard : SettingsCard(R.drawable.ic_tv_login, R.string.settings_card_login)

    /**
     * The login is passed on as the subtitle.
     */
    internal data class Logout(val login: String) : SettingsCard(R.drawable.ic_tv_login, R.string.settings_card_logout, login)

    object RefreshCard : SettingsCard(R.drawable.ic_refresh, R.string.settings_card_refresh)

    object ProgramTvCard : SettingsCard(R.drawable.ic_tv_epg, R.string.settings_card_program_tv)

    object AddFavouritesCard : SettingsCard(R.drawable.ic_tv_add_favourite, R.string.settings_card_add_favourites)

    object RemoveAccountCard : SettingsCard(R.drawable.ic_atv_remove_account, R.string.settings_card_remove_account)

    object EditAdsAgreementsCard : SettingsCard(R.drawable.ic_atv_gdpr_settings, R.string.settings_edit_ads_agreements)

    object EmptySearchResultsCard : SettingsCard(R.drawable.ic_search_no_results, R.string.atv_search_empty_results)

    /**
     * The stable id is the title string resource id, so cards sharing a title give the same id.
     */
    override val stableId: Int
        get() = id

    private val id = titleResId

    override fun equals(other: Any?): Boolean {
        // Null or any non-SettingsCard is unequal.
        val otherCard = other as? SettingsCard ?: return false
        return otherCard.iconResource == iconResource &&
                otherCard.titleResId == titleResId &&
                otherCard.subtitle == subtitle &&
                otherCard.backgroundColorResId == backgroundColorResId &&
                otherCard.isTitleBold == isTitleBold
    }

    override fun hashCode(): Int {
        // Combines the same five fields as equals using multiplier 31, so equal cards hash alike;
        // a null subtitle adds 0 and a bold title adds 1.
        var result = iconResource
        result = 31 * result + titleResId
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + backgroundColorResId
        result = 31 * result + if (isTitleBold) 1 else 0
        return result
    }
}
