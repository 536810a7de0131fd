/*
 * Places where a package purchase can start, turned into lowercase snake-case strings.
 */
package pl.wp.qualano.logger.statistic.ga360.buy_package

import java.util.Locale

enum class BuyPackageSource {
    MENU_TAB,
    PLAYER_COVER,
    WELCOME_SCREEN,
    AFTER_REGISTER,
    DISTRACTION,
    DISTRACTION_PLAYER_BANNER,
    CAPPING_DIALOG,
    PLAYER_BANNER,
    PLAYER_BANNER_TRY_AND_BUY,
    SELECT_PACKAGE,
    CHANNEL_LIST,
    PREMIUM_CHANNEL,
    SETTINGS,
    ATV_CHANNEL_LIST,
    ATV_DISTRACTION_PLAYER_BANNER,
    ATV_DISTRACTION,
    ATV_PLAYER_BANNER,
    ATV_PREMIUM_CHANNEL,
    ATV_PLAYBACK,
    ATV_AFTER_REGISTER;

    /**
     * Locale.ROOT keeps lowercasing independent of the device locale; PLAYER_BANNER_TRY_AND_BUY
     * gives the same "player_banner" as PLAYER_BANNER.
     */
    override fun toString() = if (this == PLAYER_BANNER_TRY_AND_BUY) "player_banner" else name.lowercase(Locale.ROOT)
}
