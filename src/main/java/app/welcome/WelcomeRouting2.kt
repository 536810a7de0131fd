/*
 * Routing contract for the welcome screen's three destinations, bound to an Activity.
 */
package app.welcome

import android.app.Activity
import he.MvpViewBase

interface WelcomeRouting2 : MvpViewBase<Activity> {

    fun openMainScreen()

    fun openRegistration()

    fun openLogin()
}
