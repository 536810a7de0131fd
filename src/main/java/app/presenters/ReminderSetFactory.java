package app.presenters;

import static di.ProvisionChecks.provider;

import java.util.Set;

import di.DaggerProvider;
import app.view2.Presenter;
import reminder.ReminderView;

/**
 * Combines every bound reminder view presenter from the injected set into one presenter.
 */
public final class ReminderSetFactory implements DaggerProvider<Presenter<ReminderView>> {
    public static Presenter<ReminderView> provide(Set<Presenter<ReminderView>> presenters) {
        return provider(AtvRegistrationInstructionPresenters.Companion.create(presenters));
    }
}
