/*
 * Builds one Presenter<RegisterView> from an AuthPresenter and a RegisterPresenter by calling
 * RegisterPresenters.createRegisterPresenter.
 */
package app.presenters;

import static di.ProvisionChecks.provider;

import di.DaggerProvider;
import app.view2.Presenter;
import app.login.presenter.AuthPresenter;
import app.login.presenter.RegisterPresenter;
import app.login.presenter.RegisterView;

public final class DownloadFactory implements DaggerProvider<Presenter<RegisterView>> {
    public static Presenter<RegisterView> provide(
            AuthPresenter authPresenter,
            RegisterPresenter registerPresenter) {
        // The auth presenter goes first and the register presenter second, matching this method's
        // parameters. The result passes through ProvisionChecks.provider.
        return provider(RegisterPresenters.Companion.createRegisterPresenter(authPresenter, registerPresenter));
    }
}
