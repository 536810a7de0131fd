package onboarding

import io.reactivex.Completable
import io.reactivex.Single
import source.BaseSource

/**
 * The TV onboarding's data: marks it seen, and tells whether a signed-in user (not a guest) is there.
 */
interface OnboardingInteractor : BaseSource {

    fun saveThatOnboardingWasSeen(): Completable

    fun observeUserNotLoggedIn(): Single<Boolean>
}
