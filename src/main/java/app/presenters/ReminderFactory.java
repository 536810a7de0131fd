package app.presenters;

import static di.ProvisionChecks.provider;

import di.DaggerProvider;
import app.view2.Presenter;
import reminder.ReminderView;
import app.visibility.ScreenVisibilityFactory;

/**
 * Supplies the reminder view presenter, built with the alternate variant driven by screen
 * visibility.
 */
public final class ReminderFactory implements DaggerProvider<Presenter<ReminderView>> {
    public static Presenter<ReminderView> provide(ScreenVisibilityFactory visibilityFactory) {
        return provider(AtvRegistrationInstructionPresenters.Companion.createAlt(visibilityFactory));
    }
}
