package app.gdpr

import app.consent.GdprConsentAction
import app.consents.ConsentsCookieMigrator
import app.consents.ContentsCookieRepository
import app.core.flatMapCompletableToItem
import app.gdpr2.GdprConfig
import io.reactivex.Completable
import okhttp3.Cookie
import pl.wp.player.CookieStorage
import pl.wp.player.PlayerConfig
import pl.wp.player.cookies.gdpr.GdprAdmin
import pl.wp.player.cookies.gdpr.GdprAdminConfig
import pl.wp.player.cookies.gdpr.GdprCookieSubmitter
import pl.wp.qualano.data.entity.gpdr.GdprAdminId
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.gdpr_consent.GdprConfigSpecification

/**
 * Applies the stored GDPR consents to the player.
 *
 * Entry points are [updateConfig] and [observeInitialConfig].
 */
class GdprConsentManager(
    private val gdprConfigRepository: Repository<GdprConfig>,
    private val gdprConfigSpecification: GdprConfigSpecification,
    private val playerGdprCookieSetter: GdprCookieSubmitter,
    private val cookieRepository: ContentsCookieRepository,
    private val gdprAppliesRepository: GdprConsentAction,
    private val consentsCookieKeyMigrator: ConsentsCookieMigrator,
    private val wpPlayerCookiesRepository: CookieStorage = PlayerConfig.getCookiesRepository()
) {
    private val gdprAdminIds = arrayOf(
        GdprAdminId.PARTNERS,
        GdprAdminId.WP_HOLDING,
        GdprAdminId.WP_MEDIA
    )

    /**
     * Updates the gdpr config. If the config is complete it sets the player cookies.
     *
     * @param gdprConfig the new config to store
     */
    fun updateConfig(gdprConfig: GdprConfig): Completable {
        // Order matters: store the config, push admin consents if complete, migrate the cookie
        // key, check whether GDPR applies, then copy the consent cookie to the player. A failure
        // at any step skips the rest.
        return gdprConfigRepository.update(gdprConfig)
            .doOnComplete {
                // Runs only after the store succeeds; an incomplete config is still stored but
                // leaves player consents untouched.
                if (isConfigComplete(gdprConfig)) {
                    setPlayerCookies(gdprConfig)
                }
            }.andThen(migrateCookieKeys())
            .andThen(checkGdprApplies())
            .andThen(syncPlayerCookies())
    }

    /**
     * Migrates the consents cookie key.
     */
    fun migrateCookieKeys() = consentsCookieKeyMigrator.migrate()

    /**
     * Checks if GDPR applies for the current user.
     */
    fun checkGdprApplies() = gdprAppliesRepository.applyConsent()

    /**
     * Sets the player cookies from the stored consents cookie, if it is not empty.
     */
    fun syncPlayerCookies(): Completable = cookieRepository.loadContents()
        .filter { it.isNotEmpty() }
        .doOnSuccess { wpPlayerCookiesRepository.saveCookies(listOf(buildConsentCookie(it))) }
        .ignoreElement()

    /**
     * Takes the first stored gdpr config and applies it with [updateConfig].
     */
    fun observeInitialConfig(): Completable {
        // Runs updateConfig on the first stored config only; the item is kept and then dropped, so
        // the result just completes or fails.
        return gdprConfigRepository.first(gdprConfigSpecification)
            .flatMapCompletableToItem { updateConfig(it) }
            .ignoreElements()
    }

    /**
     * Both fields must be set, as toGdprAdmin dereferences them with !!.
     */
    fun isConfigComplete(gdprConfig: GdprConfig): Boolean {
        return gdprConfig.screen != null && gdprConfig.decisionTimeInMillis != null
    }

    /**
     * Set the new GDPR consents cookies to the player.
     *
     * @param gdprConfig the new config
     */
    fun setPlayerCookies(gdprConfig: GdprConfig) {
        // Builds one consent entry for each id in gdprAdminIds, in that order.
        val gdproAdmins = toGdprAdmins(gdprConfig)
        playerGdprCookieSetter.submit(*gdproAdmins)
    }

    fun buildConsentCookie(consentString: String): String {
        // Uses the same cookie name, WPtcs2, as ConsentsCookieInterceptor, marked secure on path
        // "/".
        return Cookie.Builder()
            .name("WPtcs2")
            .value(consentString)
            .domain("portal.example")
            .path("/")
            .secure()
            .build()
            .toString()
    }

    fun toGdprAdmins(gdprConfig: GdprConfig): Array<GdprAdminConfig> {
        return gdprAdminIds.map { toGdprAdmin(gdprConfig, it) }
            .toTypedArray()
    }

    /**
     * Precondition: isConfigComplete(gdprConfig) is true, or the !! on decisionTimeInMillis or
     * screen throws. valueOf throws if an admin id or consent value has no matching GdprAdmin
     * constant.
     */
    fun toGdprAdmin(gdprConfig: GdprConfig, id: GdprAdminId): GdprAdminConfig {
        return GdprAdminConfig(
            id = GdprAdmin.Id.valueOf(id.name),
            cookieConsent = GdprAdmin.Consent.valueOf(gdprConfig.cookie.value),
            marketingConsent = GdprAdmin.Consent.valueOf(gdprConfig.marketing.value),
            decisionTimestamp = gdprConfig.decisionTimeInMillis!!,
            consentSource = "app_sampletv_android",
            consentMethod = gdprConfig.screen!!.playerConsentMethod,
            fingerprintConsent = GdprAdmin.Consent.valueOf(gdprConfig.fingerprint.value),
            geolocationConsent = GdprAdmin.Consent.valueOf(gdprConfig.geolocation.value),
            marketingIds = "[${GdprAdmin.Consent.valueOf(gdprConfig.marketing.value)}]",
            fingerprintIds = "[${GdprAdmin.Consent.valueOf(gdprConfig.fingerprint.value)},${GdprAdmin.Consent.valueOf(
                gdprConfig.geolocation.value
            )}]"
        )
    }

}
