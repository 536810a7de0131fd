/*
 * Acts on the current activity, if there is one. showLoading pops the top back-stack entry and
 * starts the main screen with default params, and hideLoading starts TV registration with true.
 */
package app.tvlogin

import androidx.appcompat.app.AppCompatActivity
import app.mainscreen.MainScreenParams
import pl.wp.qualano.viper.main.MainActivityStarter
import tvregister.TvRegisterStarter
import be.BaseActivityHolder

class TvLoginRouter(private val tvRegisterStarter: TvRegisterStarter, private val mainStarter: MainActivityStarter) : BaseActivityHolder<AppCompatActivity>(), TvLoginView {

	override fun showLoading() {
		currentActivity()?.let {
			it.supportFragmentManager.popBackStack()
			mainStarter.startWithParams(it, MainScreenParams.createDefault())
		}
	}

	override fun hideLoading() {
		currentActivity()?.let { tvRegisterStarter.start(it, true) }
	}
}
