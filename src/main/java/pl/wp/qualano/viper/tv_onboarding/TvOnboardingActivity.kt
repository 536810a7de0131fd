/*
 * Hosts the onboarding fragment in the activity's content area and records an "onboarding" screen
 * statistic. The statistic is sent as an event on resume and as a statistic on pause.
 */
package pl.wp.qualano.viper.tv_onboarding

import android.os.Bundle
import androidx.fragment.app.Fragment
import javax.inject.Inject
import app.logging2.LoggerHub
import logger.event.ScreenStatistic

class TvOnboardingActivity : Hilt_TvOnboardingActivity() {

    @Inject
    lateinit var log: LoggerHub

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val fragment = TvOnboardingFragment()
        // Runs on every onCreate, including recreation, so a new fragment replaces whatever sits
        // in the content container. The tag is the fragment's class name.
        replaceFragment(android.R.id.content, fragment, TvOnboardingFragment::class.java.name)
    }

    override fun onPause() {
        log.publishStatistic(
            ScreenStatistic(
            "onboarding"
        ))
        // The statistic is published before super.onPause.
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        log.publishEvent(ScreenStatistic(
            "onboarding"
        ))
    }

    /**
     * The transaction is kept off the back stack. commit schedules it rather than running it
     * immediately.
     */
    fun replaceFragment(containerViewId: Int, fragment: Fragment, fragmentTag: String) {
        supportFragmentManager
            .beginTransaction()
            .replace(containerViewId, fragment, fragmentTag)
            .disallowAddToBackStack()
            .commit()
    }
}
