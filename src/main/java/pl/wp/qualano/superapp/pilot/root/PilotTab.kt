/*
 * Defines the pilot tabs in pager order, each with a label, an icon, a selected icon and an
 * offer-button flag. When the selected icon is omitted, it falls back to the normal icon. The
 * companion names TV as the default tab and answers offer-button queries by index, returning false
 * outside the entries.
 */
package pl.wp.qualano.superapp.pilot.root

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import pl.wp.qualano.superapp.DrawableIds
import pl.wp.qualano.superapp.StringIds

enum class PilotTab(
    @StringRes val labelRes: Int,
    @DrawableRes val iconResId: Int,
    @DrawableRes val iconSelectedResId: Int = iconResId,
    val hasOfferButton: Boolean = false,
) {
    TV(
        labelRes = StringIds.tv,
        iconResId = DrawableIds.ic_superapp_tv,
        iconSelectedResId = DrawableIds.ic_superapp_tv_active,
        hasOfferButton = true,
    ),
    EPG(
        labelRes = StringIds.epg,
        iconResId = DrawableIds.ic_superapp_epg,
        iconSelectedResId = DrawableIds.ic_superapp_epg_active,
        hasOfferButton = true,
    ),
    VOD(
        labelRes = StringIds.vod,
        iconResId = DrawableIds.ic_superapp_vod,
        iconSelectedResId = DrawableIds.ic_superapp_vod_active,
        hasOfferButton = false,
    );

    companion object {
        val default: PilotTab
            get() = TV

        /**
         * For example, index 1 gives EPG, which returns true, while index 3 or -1 returns false.
         */
        fun hasOfferButtonAt(index: Int): Boolean = entries.getOrNull(index)?.hasOfferButton ?: false
    }
}
