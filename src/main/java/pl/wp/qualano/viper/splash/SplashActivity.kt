/*
 * Splash screen that gets its presenter through Hilt and reports the launching link's UTM
 * parameters as a SessionStartBundle on startupSubject. onCreate emits this once per creation, so
 * a recreated activity emits again. The view callbacks show an error message or write the version
 * text into the layout.
 */
package pl.wp.qualano.viper.splash

import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import bundle.SessionStartBundle
import app.core.findView
import app.core.showErrorMessage
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import pl.qualano.R
import app.view2.Presenter
import app.splash.SplashView
import logger.event.ScreenStatistic
import pl.wp.qualano.viper._base.ScreenLoggable

@AndroidEntryPoint
class SplashActivity : Hilt_SplashActivity<SplashView>(), SplashView, ScreenLoggable {

    /**
     * A PublishSubject does not replay values, so a subscriber added after onCreate misses the
     * startup bundle.
     */
    private val utmSubject: PublishSubject<SessionStartBundle> = PublishSubject.create()
    private val screenInfo = ScreenStatistic("splashScreen")

    override fun getLogContext(): ScreenStatistic = screenInfo

    override val startupSubject: PublishSubject<SessionStartBundle>
        get() = utmSubject

    override val layoutId = R.layout.activity_splash

    @Inject
    lateinit var splashPresenter: Presenter<SplashView>

    override val presenter: Presenter<SplashView>
        get() = splashPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        emitUtmParameters()
    }

    // Emits the UTM parameters of the launching intent, "none" for each missing one.
    private fun emitUtmParameters() {
        // With no intent or no data, Uri.EMPTY is used and all three parameters fall back to
        // "none". For example, a link with only utm_source=x gives ("x", "none", "none").
        val uri = (intent?.data ?: Uri.EMPTY)
        val source = (uri.getQueryParameter("utm_source") ?: "none")
        val medium = (uri.getQueryParameter("utm_medium") ?: "none")
        val campaign = (uri.getQueryParameter("utm_campaign") ?: "none")
        startupSubject.onNext(SessionStartBundle(source, medium, campaign))
    }

    override fun showError(error: Throwable) {
        error.showErrorMessage(this)
    }

    override fun showVersionInfo(versionNameAndCode: String) {
        findView<TextView>(R.id.versionNameAndCode).text = versionNameAndCode
    }

}
