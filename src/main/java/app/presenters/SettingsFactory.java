/*
 * Provides Presenter<AtvSettingsView> by passing the injected ScreenVisibilityFactory to
 * SettingsPresenters2.createFromFactory. The presenter built there is returned through
 * ProvisionChecks.provider.
 */
package app.presenters;

import static di.ProvisionChecks.provider;

import di.DaggerProvider;
import pl.wp.qualano.viper.androidtv.settings.AtvSettingsView;
import app.view2.Presenter;
import app.visibility.ScreenVisibilityFactory;

public final class SettingsFactory implements DaggerProvider<Presenter<AtvSettingsView>> {
    public static Presenter<AtvSettingsView> provide(ScreenVisibilityFactory visibilityFactory) {
        return provider(SettingsPresenters2.Companion.createFromFactory(visibilityFactory));
    }
}
