package pl.wp.qualano.viper.selection

import io.reactivex.Observable
import com.hannesdorfmann.mosby.mvp.MvpView
import jy.ErrorView
import views.SwipeEventSource

/**
 * Contract between the selection screen and its presenter.
 */
interface SelectionContract {
    /**
     * Rendering operations of the selection screen, driven by its presenter.
     */
    interface View : MvpView, ErrorView, SwipeEventSource {
        /**
         * Decides whether [SelectionActivity] should start straight to [PinLoginActivity].
         */
        val shouldStartPinLogin: Boolean

        /**
         * Provides one login button clicks observable
         *
         * @return one login button clicks observable
         */
        val oneLoginClicks: Observable<Unit>

        /**
         * Provides privacy hyperlink clicks observable
         *
         * @return privacy hyperlink clicks observable
         */
        val privacyClicks: Observable<Unit>

        /**
         * Provides authorization button clicks observable
         *
         * @return authorization button clicks observable
         */
        val authorizationClicks: Observable<Unit>

        /**
         * Shows no default chrome dialog
         */
        fun showNoChromeDialog()

        /**
         * Provides other selection clicks observable
         *
         * @return other selection clicks observable
         */
        val otherSelectionClicks: Observable<Unit>

        /**
         * Provides facebook clicks observable
         *
         * @return facebook clicks observable
         */
        val facebookClicks: Observable<Unit>

        /**
         * Provides terms hyperlink clicks observable.
         *
         * @return terms hyperlink clicks observable
         */
        val termsClicks: Observable<Unit>

        /**
         * Provides the back press button clicks observable.
         * @return back press button clicks
         */
        val backPressEvents: Observable<Unit>

        /**
         * Sets one login button state
         */
        fun setOneLoginState(state: OneLoginState)

        /**
         * Provides google clicks observable
         *
         * @return google clicks observable
         */
        val googleClicks: Observable<Unit>

        /**
         * Hides google button.
         */
        fun hideGoogleButton()

        /**
         * Represents one login callback states
         */
        enum class OneLoginState {
            // NORMAL re-enables the one login button; LOADING disables it and shows progress.
            NORMAL,
            LOADING
        }
    }
}
