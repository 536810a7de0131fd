package onboarding

import com.hannesdorfmann.mosby.mvp.MvpView
import io.reactivex.subjects.SingleSubject
import views.SwipeEventSource

/**
 * The TV onboarding pages: their completion succeeds once, when the user finishes the last page.
 */
interface TvOnboardingView : MvpView, SwipeEventSource {

    fun getCompletionSubject(): SingleSubject<Unit>
}
