/*
 * Supplies the android CookieManager by asking the given SuperAppModule for it and passing the
 * result through DaggerProviders.checkNotNull before returning it.
 */
package pl.wp.qualano.superapp;

import android.webkit.CookieManager;

import aj.DaggerProvider;
import aj.DaggerProviders;

public final class CookieManagerFactory implements DaggerProvider<CookieManager> {
  public static CookieManager provideCookieManager(SuperAppModule instance) {
    return DaggerProviders.checkNotNull(instance.provideCookieManager());
  }
}
