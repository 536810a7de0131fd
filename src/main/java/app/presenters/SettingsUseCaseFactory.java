/*
 * Exposes the SettingsUseCase from TvConfigProvider.getThirdConfig through
 * ProvisionChecks.provider. Sibling factories read the first and second configs.
 */
package app.presenters;

import static di.ProvisionChecks.provider;

import di.DaggerProvider;
import tvconfig.SettingsUseCase;

public final class SettingsUseCaseFactory implements DaggerProvider<SettingsUseCase> {
    public static SettingsUseCase provide(TvConfigProvider configProvider) {
        return provider(configProvider.getThirdConfig());
    }
}
