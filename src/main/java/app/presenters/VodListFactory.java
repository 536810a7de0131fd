/*
 * Supplies Presenter<VodListView> by giving the injected ScreenVisibilityFactory to
 * VodCategoryPresenters.createFromFactory. The presenter built there is returned to the caller
 * through ProvisionChecks.provider.
 */
package app.presenters;

import static di.ProvisionChecks.provider;

import di.DaggerProvider;
import pl.wp.qualano.viper.androidtv.vod_list.VodListView;
import app.view2.Presenter;
import app.visibility.ScreenVisibilityFactory;

public final class VodListFactory implements DaggerProvider<Presenter<VodListView>> {
    public static Presenter<VodListView> provide(ScreenVisibilityFactory visibilityFactory) {
        return provider(VodCategoryPresenters.Companion.createFromFactory(visibilityFactory));
    }
}
