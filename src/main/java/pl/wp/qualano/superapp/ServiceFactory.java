/*
 * Builds a SuperAppConfig by passing the SuperAppCondition to the given SuperAppConfigFactory's
 * createConfig, then through DaggerProviders.checkNotNull.
 */
package pl.wp.qualano.superapp;

import aj.DaggerProvider;
import aj.DaggerProviders;

import pl.wp.qualano.superapp.service.SuperAppCondition;

public final class ServiceFactory implements DaggerProvider<SuperAppConfig> {
  public static SuperAppConfig provideService(SuperAppConfigFactory configFactory,
      SuperAppCondition service) {
    return DaggerProviders.checkNotNull(configFactory.createConfig(service));
  }
}
