package app.presenters;

import static di.ProvisionChecks.provider;

import app.openlicenses.LibrariesView;
import di.DaggerProvider;
import app.view2.Presenter;
import app.visibility.ScreenVisibilityFactory;

/**
 * Supplies the open source licenses screen presenter, built with the alternate variant driven by
 * screen visibility.
 */
public final class ContentStateFactory implements DaggerProvider<Presenter<LibrariesView>> {
    public static Presenter<LibrariesView> provide(ScreenVisibilityFactory visibilityFactory) {
        return provider(OpenSourceLicensesPresenters.Companion.createOpenSourceLicensesPresenter(visibilityFactory));
    }
}
