/*
 * Groups the splash presenter with its statistics counterpart; the group keeps argument order, so
 * the splash presenter comes first.
 */
package app.presenters

import app.splash.SplashPresenter2
import app.splash.SplashView
import app.view2.Presenter
import pl.wp.qualano.viper.splash.SplashPresenter
import app.core.presenterGroup

class SplashPresenterProvider {
    fun createSplashPresenter(
        splashPresenter: SplashPresenter,
        splashPresenterForStats: SplashPresenter2
    ): Presenter<SplashView> = presenterGroup(splashPresenter, splashPresenterForStats)
}
