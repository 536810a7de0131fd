/*
 * Wires the GDPR consent parts: a headers object built from default consents, and a consent
 * manager assembled from config, cookie and applies repositories, a specification, a cookie key
 * migrator and a player cookie submitter of the type the last function returns.
 */
package pl.wp.qualano.di.module.util

import app.consent.GdprConsentAction
import app.consents.ConsentsCookieMigrator
import android.content.Context
import app.consents.ContentsCookieRepository
import app.gdpr.GdprHeaders
import app.gdpr.GdprConsentManager
import app.gdpr2.GdprConfig
import consents.GdprConsentsBuilder
import dagger.Module
import dagger.Provides
import pl.wp.player.cookies.gdpr.GdprCookieSubmitter
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.gdpr_consent.GdprConfigSpecification
import javax.inject.Singleton

@Module
class GdprModule {
    /**
     * With singleton scope, Dagger runs this once per component and reuses the result, so the
     * GdprConsentsBuilder().build() defaults are computed only once.
     */
    @Provides
    @Singleton
    fun provideGdprHeaders(context: Context) =
        GdprHeaders(context, GdprConsentsBuilder().build())

    fun provideGdprConsentManager(
        gdprConfigRepository: Repository<GdprConfig>,
        gdprConfigSpecification: GdprConfigSpecification,
        wpPlayerGdprCookieSetter: GdprCookieSubmitter,
        consentsCookieRepository: ContentsCookieRepository,
        consentsCookieKeyMigrator: ConsentsCookieMigrator,
        gdprAppliesRepository: GdprConsentAction,
    ): GdprConsentManager {
        // Named arguments map the caller's names onto the constructor's, such as
        // wpPlayerGdprCookieSetter to playerGdprCookieSetter, so the order here need not match the
        // constructor's.
        return GdprConsentManager(
            gdprConfigRepository = gdprConfigRepository,
            gdprConfigSpecification = gdprConfigSpecification,
            playerGdprCookieSetter = wpPlayerGdprCookieSetter,
            cookieRepository = consentsCookieRepository,
            gdprAppliesRepository = gdprAppliesRepository,
            consentsCookieKeyMigrator = consentsCookieKeyMigrator,
        )
    }

    /**
     * Takes no input and returns a new submitter on each call.
     */
    fun provideWpPlayerGdprCookieSetter(): GdprCookieSubmitter {
        return GdprCookieSubmitter()
    }
}
