/*
 * Navigation actions the agreements presenter triggers on its activity.
 */
package app.agreements

import android.app.Activity
import he.MvpViewBase

interface AgreementsRouting : MvpViewBase<Activity> {

    fun openBlockade()

    fun closeScreen()

    fun openPrivacyPolicy()

}
