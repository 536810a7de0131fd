/*
 * TV registration screen that exposes login-button clicks to the injected presenter, logs its
 * visibility under the "registration" screen statistic and shows presenter errors as messages. On
 * every resume the login button takes focus, so remote-control navigation starts from it.
 */
package pl.wp.qualano.viper.androidtv.register

import android.view.View
import android.widget.Button
import logger.event.ScreenStatistic
import com.jakewharton.rxbinding3.view.clicks
import dagger.hilt.android.AndroidEntryPoint
import app.core.ScreenVisibilityObserver
import app.core.findViewInFragment
import app.core.showErrorMessage
import io.reactivex.Observable
import javax.inject.Inject
import app.view2.Presenter
import pl.qualano.R
import pl.wp.qualano.data.event.ScreenVisibilityEvent
import pl.wp.qualano.viper._base.ScreenLoggable
import registration.TvRegisterView
import kotlin.Lazy

@AndroidEntryPoint
class TvRegisterFragment :
    Hilt_TvRegisterFragment<TvRegisterView>(),
    TvRegisterView,
    ScreenLoggable {

    @Inject
    lateinit var tvRegisterPresenter: Presenter<TvRegisterView>

    /**
     * Built once on first access, so every read of loginClicks returns the same click stream. It
     * looks the button up in the fragment, so the first read must happen after the view exists.
     */
    private val loginClicksLazy: Lazy<Observable<Unit>> = lazy {
        findViewInFragment<Button>(R.id.loginButton).clicks()
    }

    override val screenVisibilityEvents: Observable<ScreenVisibilityEvent> by ScreenVisibilityObserver()

    override fun getLogContext() = ScreenStatistic("registration")

    override val loginClicks: Observable<Unit>
        get() = loginClicksLazy.value

    override val layoutId: Int
        get() = R.layout.fragment_atv_register

    override val presenter: Presenter<TvRegisterView>
        get() = tvRegisterPresenter

    /**
     * Runs on each resume, including returns from other screens, so focus is reset to the login
     * button every time.
     */
    override fun onResume() {
        super.onResume()
        requestFocusOn(findViewInFragment<Button>(R.id.loginButton))
    }

    private fun requestFocusOn(v: View) {
        // Drops focus from whatever view in the activity holds it, if any, before moving it to v.
        requireActivity().currentFocus?.clearFocus()
        v.requestFocus()
    }

    override fun showError(error: Throwable) {
        error.showErrorMessage(requireContext())
    }
}
