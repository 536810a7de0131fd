package app.presenters;

import static di.ProvisionChecks.provider;

import java.util.Set;

import di.DaggerProvider;
import app.view2.Presenter;
import registration.TvRegisterView;

/**
 * Combines every bound TV registration view presenter from the injected set into one presenter.
 */
public final class ReminderSetFactory implements DaggerProvider<Presenter<TvRegisterView>> {
    public static Presenter<TvRegisterView> provide(Set<Presenter<TvRegisterView>> presenters) {
        return provider(AtvRegistrationInstructionPresenters.Companion.mergePresenters(presenters));
    }
}
