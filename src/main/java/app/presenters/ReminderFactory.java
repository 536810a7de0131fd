package app.presenters;

import static di.ProvisionChecks.provider;

import di.DaggerProvider;
import app.view2.Presenter;
import registration.TvRegisterView;
import app.visibility.ScreenVisibilityFactory;

/**
 * Supplies the TV registration view presenter, built with the alternate variant driven by screen
 * visibility.
 */
public final class ReminderFactory implements DaggerProvider<Presenter<TvRegisterView>> {
    public static Presenter<TvRegisterView> provide(ScreenVisibilityFactory visibilityFactory) {
        return provider(AtvRegistrationInstructionPresenters.Companion.createFromFactory(visibilityFactory));
    }
}
