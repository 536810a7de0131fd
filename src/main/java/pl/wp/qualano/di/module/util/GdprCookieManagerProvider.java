/*
 * Supplies GdprCookieSubmitter from GdprModule.provideWpPlayerGdprCookieSetter.
 * GdprConsentProvider takes this type as one of its inputs, and a null result throws.
 */
package pl.wp.qualano.di.module.util;

import static dagger.internal.Preconditions.checkNotNullFromProvides;

import dagger.internal.Factory;

import pl.wp.player.cookies.gdpr.GdprCookieSubmitter;

public final class GdprCookieManagerProvider implements Factory<GdprCookieSubmitter> {
  public static GdprCookieSubmitter provideGdprCookieManager(GdprModule instance) {
    return checkNotNullFromProvides(instance.provideWpPlayerGdprCookieSetter());
  }
}
