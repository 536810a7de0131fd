/*
 * Merges the injected set of Presenter<AtvSettingsView> instances into a single presenter with
 * SettingsPresenters2.mergePresenters, and returns it through ProvisionChecks.provider.
 */
package app.presenters;

import static di.ProvisionChecks.provider;

import java.util.Set;

import di.DaggerProvider;
import pl.wp.qualano.viper.androidtv.settings.AtvSettingsView;
import app.view2.Presenter;

public final class SettingsSetFactory implements DaggerProvider<Presenter<AtvSettingsView>> {
    public static Presenter<AtvSettingsView> provide(Set<Presenter<AtvSettingsView>> presenters) {
        return provider(SettingsPresenters2.Companion.mergePresenters(presenters));
    }
}
