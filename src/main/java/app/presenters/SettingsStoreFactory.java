/*
 * Exposes the SettingsStore obtained from TvConfigProvider.getSecondConfig through
 * ProvisionChecks.provider. Sibling factories read the first and third configs.
 */
package app.presenters;

import static di.ProvisionChecks.provider;

import di.DaggerProvider;
import tvconfig.SettingsStore;

public final class SettingsStoreFactory implements DaggerProvider<SettingsStore> {
    public static SettingsStore provide(TvConfigProvider configProvider) {
        return provider(configProvider.getSecondConfig());
    }
}
