/*
 * Assembles GdprConsentManager from six collaborators: the GdprConfig repository, its
 * GdprConfigSpecification, the GdprCookieSubmitter, the ContentsCookieRepository, the
 * ConsentsCookieMigrator and the GdprConsentAction. All six go in this order to
 * GdprModule.provideGdprConsentManager. The GdprCookieSubmitter is the type that
 * GdprCookieManagerProvider produces from the same module.
 */
package pl.wp.qualano.di.module.util;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import app.consent.GdprConsentAction;

import app.consents.ConsentsCookieMigrator;
import app.consents.ContentsCookieRepository;

import dagger.internal.Factory;

import app.gdpr.GdprConsentManager;

import app.gdpr2.GdprConfig;

import pl.wp.player.cookies.gdpr.GdprCookieSubmitter;

import pl.wp.qualano.data.rdp.repository.base.Repository;
import pl.wp.qualano.data.rdp.specification.base.gdpr_consent.GdprConfigSpecification;

public final class GdprConsentProvider implements Factory<GdprConsentManager> {
  public static GdprConsentManager provideGdprConsent(GdprModule instance,
      Repository<GdprConfig> remoteRepository,
      GdprConfigSpecification gdprConfigCacheSpecification,
      GdprCookieSubmitter gdprCookieSubmitter,
      ContentsCookieRepository contentsCookieRepository,
      ConsentsCookieMigrator consentsCookieMigrator, GdprConsentAction gdprConsentAction) {
    return checkNotNullFromProvides(instance.provideGdprConsentManager(remoteRepository, gdprConfigCacheSpecification, gdprCookieSubmitter, contentsCookieRepository, consentsCookieMigrator, gdprConsentAction));
  }
}
