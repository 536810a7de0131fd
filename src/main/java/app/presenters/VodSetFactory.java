/*
 * Merges the injected set of Presenter<VelmeTecView> instances into one presenter with
 * VelmeTecPresenters.mergePresenters, and returns it through ProvisionChecks.provider.
 */
package app.presenters;

import static di.ProvisionChecks.provider;

import java.util.Set;

import di.DaggerProvider;
import app.velmetec.VelmeTecView;
import app.view2.Presenter;

public final class VodSetFactory implements DaggerProvider<Presenter<VelmeTecView>> {
    public static Presenter<VelmeTecView> provide(Set<Presenter<VelmeTecView>> presenters) {
        return provider(VelmeTecPresenters.Companion.mergePresenters(presenters));
    }
}
