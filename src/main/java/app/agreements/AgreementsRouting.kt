package app.agreements

import android.app.Activity
import app.routing.MvpViewBase

/**
 * Navigation for the agreements screen.
 */
interface AgreementsRouting : MvpViewBase<Activity> {

    fun openBlockade()

    fun closeScreen()

    fun openPrivacyPolicy()

}
