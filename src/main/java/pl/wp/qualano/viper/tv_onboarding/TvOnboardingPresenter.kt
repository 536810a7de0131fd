package pl.wp.qualano.viper.tv_onboarding

import pl.wp.qualano.util.ErrorHandler
import pl.wp.qualano.util.flatMapSingleWithCompletable
import pl.wp.qualano.util.subscribeSingle
import base.BasePresenter
import tvonboarding.TvOnboardingInteractor
import tvonboarding.TvOnboardingRouting
import tvonboarding.TvOnboardingView

class TvOnboardingPresenter(
    interactor: TvOnboardingInteractor,
    routing: TvOnboardingRouting
) : BasePresenter<TvOnboardingView, TvOnboardingInteractor, TvOnboardingRouting>(
    interactor, routing
) {

    override fun attachView(view: TvOnboardingView) {
        super.attachView(view)

        // Each active change first marks onboarding as seen, then loads the data that picks the
        // next screen.
        val onboardingSingle = view.activeChanges()
            .flatMapSingleWithCompletable {
                interactor.markOnboardingSeen()
            }.flatMap { interactor.loadOnboardingData() }

        onboardingSingle.subscribeSingle({
            // True routes to the main screen, false to the welcome screen.
            if (it) {
                router.showMain()
            } else {
                router.showWelcome()
            }
        }, {
            // Errors are reported to the view and no navigation happens.
            ErrorHandler.handleError(it, view)
        }).disposeOnDestroyView()
    }
}
