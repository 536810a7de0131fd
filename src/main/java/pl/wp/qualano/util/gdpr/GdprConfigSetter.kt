/*
 * Pushes a stored or newly given GDPR consent configuration to the player. applyConfig starts from
 * the repository update and combines it, through single-letter operators, with the player consent
 * push, cookie-key migration, a GDPR-applies refresh and a consents-cookie sync. setStoredConfig
 * reads the first config matching the specification and passes it to applyConfig. Player consents
 * are built only for configs that have both a screen and a timestamp.
 */
package pl.wp.qualano.util.gdpr

import cookie.CookieRepository
import io.reactivex.Completable
import gdprapplies.GdprAppliesRepository
import gdprconfig.GdprConfig
import okhttp3.Cookie
import pl.wp.player.cookies.gdpr.GdprAdmin
import pl.wp.qualano.data.entity.gpdr.GdprAdminId
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.gdpr_consent.GdprConfigSpecification
import pl.wp.qualano.data.repository.consents_cookie.ConsentsCookieKeyMigrator
import pl.wp.qualano.util.flatMapCompletable
import playercookies.PlayerCookiesModule
import playercookies.WpPlayerCookiesRepository
import playergdpr.PlayerConsent
import playergdpr.PlayerGdprCookieSetter

/**
 * Set the Gdpr configuration to Player.
 *
 * @param gdprConfigRepository Repository with stored GdprApi Configuration.
 * @param playerGdprCookieSetter Class used for setting configuration values to player.
 */
class GdprConfigSetter(
    private val gdprConfigRepository: Repository<GdprConfig>,
    private val gdprConfigSpecification: GdprConfigSpecification,
    private val playerGdprCookieSetter: PlayerGdprCookieSetter,
    private val cookieRepository: CookieRepository,
    private val gdprAppliesRepository: GdprAppliesRepository,
    private val consentsCookieKeyMigrator: ConsentsCookieKeyMigrator,
    private val wpPlayerCookiesRepository: WpPlayerCookiesRepository = PlayerCookiesModule.provideCookiesRepository(),
) {

    /**
     * The order of these ids sets the order of consents sent to the player, and each name must
     * match a GdprAdmin.Id constant because toPlayerConsent uses valueOf, which throws
     * IllegalArgumentException on an unknown name.
     */
    private val gdprAdminIds = arrayOf(
        GdprAdminId.PARTNERS,
        GdprAdminId.WP_HOLDING,
        GdprAdminId.WP_MEDIA
    )

    /**
     * Builds the cookie with OkHttp's Cookie.Builder and returns its toString form, so the player
     * gets a header-style cookie string marked secure.
     */
    private fun buildConsentCookie(gdprConfig: String): String {
        return Cookie.Builder()
            .name(COOKIE_NAME)
            .value(gdprConfig)
            .domain(COOKIE_DOMAIN)
            .path(COOKIE_PATH)
            .secure()
            .build()
            .toString()
    }

    /**
     * Three admin ids give three PlayerConsent entries that share the config's basic and detailed
     * consents, timestamp and screen and differ only in adminId.
     */
    private fun buildAdminConsents(gdprConfig: GdprConfig): Array<PlayerConsent> {
        return gdprAdminIds.map { gdprAdminId ->
            gdprConfig.toPlayerConsent(gdprAdminId)
        }.toTypedArray()
    }

    /**
     * This check keeps the !! operators in toPlayerConsent from throwing, so an incomplete config
     * is stored but not pushed to the player.
     */
    private fun isComplete(config: GdprConfig): Boolean {
        return config.screen != null && config.timestamp != null
    }

    private fun migrateCookieKeys() =
        consentsCookieKeyMigrator.migrate()

    /**
     * migrateCookieKeys, refreshGdprApplies and syncConsentsCookie are called as arguments while
     * the chain is built, so migrate() and refresh() run as soon as applyConfig is called.
     */
    fun applyConfig(config: GdprConfig) =
        gdprConfigRepository.update(config)
            .o { saveIfApplicable(config) }
            .g(migrateCookieKeys())
            .g(refreshGdprApplies())
            .g(syncConsentsCookie())

    /**
     * The predicate lets only non-empty cookie strings reach pushCookieToPlayer.
     */
    private fun syncConsentsCookie(): Completable =
        cookieRepository.getConsentsCookie()
            .s { it.isNotEmpty() }
            .h { pushCookieToPlayer(it) }
            .r()

    private fun refreshGdprApplies(): Completable =
        gdprAppliesRepository.refresh()

    private fun pushConfigToPlayer(config: GdprConfig) {
        playerGdprCookieSetter.setConsents(
            *buildAdminConsents(config)
        )
    }

    private fun saveIfApplicable(config: GdprConfig) {
        if (isComplete(config))
            pushConfigToPlayer(config)
    }

    /**
     * The stored consents string becomes the value of the WPtcs2 cookie, sent as a one-element
     * list.
     */
    private fun pushCookieToPlayer(cookie: String) {
        wpPlayerCookiesRepository.setCookies(listOf(buildConsentCookie(cookie)))
    }

    /**
     * Reads the stored configuration and applies it to the player.
     */
    fun setStoredConfig(): Completable =
        gdprConfigRepository.first(gdprConfigSpecification).flatMapCompletable {
            applyConfig(it)
        }
            .ignoreElements()

    /**
     * Consent values are mapped by valueOf on their string value, so a string with no matching
     * GdprAdmin.Consent constant throws.
     */
    private fun GdprConfig.toPlayerConsent(gdprAdminId: GdprAdminId) =
        PlayerConsent(
            adminId = GdprAdmin.Id.valueOf(gdprAdminId.name),
            basic = GdprAdmin.Consent.valueOf(basicConsent.value),
            detailed = GdprAdmin.Consent.valueOf(detailedConsent.value),
            timestamp = timestamp!!,
            source = CONSENT_SOURCE_FOR_APP,
            screen = screen!!.playerConsentMethod
        )

    private companion object {
        private const val CONSENT_SOURCE_FOR_APP = "app_wppilot_android"
        private const val COOKIE_NAME = "WPtcs2"
        private const val COOKIE_DOMAIN = "tvportal.example"
        private const val COOKIE_PATH = "/"
    }
}
