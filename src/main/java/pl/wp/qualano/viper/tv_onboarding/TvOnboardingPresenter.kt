/*
 * Turns the view's completion signal into navigation: when onboarding completes, the interactor
 * saves that it was seen, then the not-logged-in state is read, and the resulting boolean chooses
 * the next screen.
 */
package pl.wp.qualano.viper.tv_onboarding

import pl.wp.qualano.util.ErrorHandler
import pl.wp.qualano.util.flatMapSingleWithCompletable
import pl.wp.qualano.util.subscribeSingle
import base.BasePresenter
import onboarding.OnboardingInteractor
import tvonboarding.TvOnboardingRouting
import onboarding.TvOnboardingView

class TvOnboardingPresenter(
    interactor: OnboardingInteractor,
    routing: TvOnboardingRouting
) : BasePresenter<TvOnboardingView, OnboardingInteractor, TvOnboardingRouting>(
    interactor, routing
) {

    override fun attachView(view: TvOnboardingView) {
        super.attachView(view)

        val onboardingSingle = view.getCompletionSubject()
            .flatMapSingleWithCompletable {
                interactor.saveThatOnboardingWasSeen()
            }.flatMap { interactor.observeUserNotLoggedIn() }

        addDisposable(onboardingSingle.subscribeSingle({
            // `it` is the value from observeUserNotLoggedIn: true routes to showMain, false routes
            // to showWelcome.
            if (it) {
                routing.showMain()
            } else {
                routing.showWelcome()
            }
        }, {
            ErrorHandler.handleError(it, view)
        }))
    }
}
