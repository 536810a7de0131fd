/*
 * Collapses the injected set of Presenter<VodListView> instances into a single presenter with
 * VodCategoryPresenters.mergePresenters, and returns it through ProvisionChecks.provider.
 */
package app.presenters;

import static di.ProvisionChecks.provider;

import java.util.Set;

import di.DaggerProvider;
import pl.wp.qualano.viper.androidtv.vod_list.VodListView;
import app.view2.Presenter;

public final class VodListSetFactory implements DaggerProvider<Presenter<VodListView>> {
    public static Presenter<VodListView> provide(Set<Presenter<VodListView>> presenters) {
        return provider(VodCategoryPresenters.Companion.mergePresenters(presenters));
    }
}
