/*
 * Navigation targets the agreements presenter can request from its host activity.
 */
package app.agreements2

import androidx.appcompat.app.AppCompatActivity
import he.MvpViewBase

interface AgreementsRouting : MvpViewBase<AppCompatActivity> {
    fun openMain()
    fun openPrivacyPolicy()
}
