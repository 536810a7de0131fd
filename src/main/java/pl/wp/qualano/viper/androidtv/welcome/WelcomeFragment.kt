/*
 * The TV welcome step shown as a leanback guided step: its two actions and the back press become
 * click streams for the injected presenter, which in turn sets the guidance description from a
 * channel count. Clicks of every action go into one subject of ids, and nextClicks and skipClicks
 * each filter it by their id.
 */
package pl.wp.qualano.viper.androidtv.welcome

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.leanback.widget.GuidanceStylist
import androidx.leanback.widget.GuidedAction
import app.core.showErrorMessage
import app.view2.Presenter
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import pl.qualano.R

/**
 * The TV welcome step: sign in (next), or try the app without an account (skip); back leaves it.
 * The guidance names the channel count of the largest package.
 */
class WelcomeFragment : Hilt_WelcomeFragment<WelcomeView>(), WelcomeView {

    @Inject
    lateinit var welcomePresenter: Presenter<WelcomeView>

    private val actionClicks = PublishSubject.create<Long>()

    private val backPresses = PublishSubject.create<Unit>()

    override fun createPresenter(): Presenter<WelcomeView> = welcomePresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is tied to this fragment's lifecycle and enabled from the start, so while
        // the step is shown a back press is taken from the default handling and only emitted on
        // backClicks.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = backPresses.onNext(Unit)
        })
    }

    override fun onProvideTheme() = R.style.Theme_Leanback_GuidedStep

    override fun onCreateGuidance(savedInstanceState: Bundle?) =
        GuidanceStylist.Guidance(getString(R.string.app_name), null, null, null)

    override fun onCreateActions(actions: MutableList<GuidedAction>, savedInstanceState: Bundle?) {
        actions += GuidedAction.Builder(requireContext()).id(ACTION_NEXT).title(R.string.atv_welcome_sign_in).build()
        actions += GuidedAction.Builder(requireContext()).id(ACTION_SKIP).title(R.string.welcome_screen_begin).build()
    }

    /**
     * Every action emits its id; ids other than the two are dropped by the filters below.
     */
    override fun onGuidedActionClicked(action: GuidedAction) = actionClicks.onNext(action.id)

    /**
     * map { } turns the matching id into Unit.
     */
    override fun nextClicks(): Observable<Unit> = actionClicks.filter { it == ACTION_NEXT }.map { }

    override fun skipClicks(): Observable<Unit> = actionClicks.filter { it == ACTION_SKIP }.map { }

    override fun backClicks(): Observable<Unit> = backPresses

    // A TV remote's home button leaves the app without reaching the screen.
    override fun homeClicks(): Observable<Unit> = Observable.never()

    override fun setPageCount(count: Int) {
        // descriptionView is null until the guidance view exists, so a count set before that is
        // lost; a count of 120 fills the string's placeholder.
        guidanceStylist.descriptionView?.text = getString(R.string.atv_welcome_channels_count, count)
    }

    override fun showError(error: Throwable) = error.showErrorMessage(requireContext())

    private companion object {
        const val ACTION_NEXT = 1L
        const val ACTION_SKIP = 2L
    }
}
