/*
 * Merges the injected set of Presenter<TvLoginScreen> instances into a single presenter with
 * AtvLoginInstructionPresenters.mergePresenters, and returns it through ProvisionChecks.provider.
 */
package app.presenters;

import static di.ProvisionChecks.provider;

import java.util.Set;

import di.DaggerProvider;
import app.tvlogin.TvLoginScreen;
import app.view2.Presenter;

public final class ProfileSetFactory implements DaggerProvider<Presenter<TvLoginScreen>> {
    public static Presenter<TvLoginScreen> provide(Set<Presenter<TvLoginScreen>> presenters) {
        return provider(AtvLoginInstructionPresenters.Companion.mergePresenters(presenters));
    }
}
