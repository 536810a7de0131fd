/*
 * Turns the injected set of Presenter<SearchView2> bindings into one presenter with
 * ProgramGridModule.combinePresenters, then returns it through ProvisionChecks.provider.
 */
package app.presenters;

import static di.ProvisionChecks.provider;

import java.util.Set;

import di.DaggerProvider;
import app.view2.Presenter;
import app.prinezo.SearchView2;

public final class ArticleSetFactory implements DaggerProvider<Presenter<SearchView2>> {
    public static Presenter<SearchView2> provide(Set<Presenter<SearchView2>> presenters) {
        return provider(ProgramGridModule.Companion.combinePresenters(presenters));
    }
}
