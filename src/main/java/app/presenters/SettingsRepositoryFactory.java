/*
 * Exposes the TvInteractor obtained from TvConfigProvider.getFirstConfig and returns it through
 * ProvisionChecks.provider.
 */
package app.presenters;

import static di.ProvisionChecks.provider;

import di.DaggerProvider;
import common.TvInteractor;

public final class SettingsRepositoryFactory implements DaggerProvider<TvInteractor> {
    public static TvInteractor provide(TvConfigProvider configProvider) {
        return provider(configProvider.getFirstConfig());
    }
}
