package app.presenters;

import static di.ProvisionChecks.provider;

import content.ContentView;
import di.DaggerProvider;
import app.view2.Presenter;
import app.visibility.ScreenVisibilityFactory;

/**
 * Supplies the content screen presenter, built with the alternate variant driven by screen
 * visibility.
 */
public final class ContentStateFactory implements DaggerProvider<Presenter<ContentView>> {
    public static Presenter<ContentView> provide(ScreenVisibilityFactory visibilityFactory) {
        return provider(OpenSourceLicensesPresenters.Companion.createAlt(visibilityFactory));
    }
}
