/*
 * Hands the FetchWebServicesConfig use case to the given SuperAppModule and returns the function
 * it builds, which takes a Continuation of CookieReplicationConfig and returns Object, after
 * DaggerProviders.checkNotNull.
 */
package pl.wp.qualano.superapp;

import em.Function1;

import aj.DaggerProvider;
import aj.DaggerProviders;
import pl.wp.qualano.superapp.web_service.model.CookieReplicationConfig;
import pl.wp.qualano.superapp.web_service.usecase.FetchWebServicesConfig;
import ul.Continuation;

public final class CookieReplicationConfigFactory implements DaggerProvider<Function1<Continuation<CookieReplicationConfig>, Object>> {
  public static Function1<Continuation<CookieReplicationConfig>, Object> provideCookieReplicationConfigProvider(
      SuperAppModule instance, FetchWebServicesConfig fetchWebServicesConfig) {
    // No field caches the result, so each call asks the module again.
    return DaggerProviders.checkNotNull(instance.provideCookieReplicationConfigProvider(fetchWebServicesConfig));
  }
}
