/*
 * Companion factories for onboarding: one merges every supplied presenter into a group in Set
 * iteration order, the other obtains a tracker for "onboarding".
 */
package app.presenters

import app.view2.Presenter
import onboarding.OnboardingView
import app.visibility.ScreenVisibilityFactory
import util.presenterGroup

abstract class OnboardingPresenters {
    companion object {
        fun combinePresenters(presenters: Set<@JvmSuppressWildcards Presenter<OnboardingView>>): Presenter<OnboardingView> =
            presenterGroup(*presenters.toTypedArray())

        fun createOnboardingPresenter(factory: ScreenVisibilityFactory): Presenter<OnboardingView> =
            factory.createScreenTracker("onboarding")
    }
}
