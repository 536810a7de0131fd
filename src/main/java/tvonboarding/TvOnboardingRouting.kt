package tvonboarding

import android.app.Activity
import he.MvpViewBase

/**
 * Where the TV onboarding leads: the main screen for a signed-in user, else the TV welcome.
 */
interface TvOnboardingRouting : MvpViewBase<Activity> {

    fun showMain()

    fun showWelcome()
}
