/*
 * Navigation the libraries presenter triggers: leave the screen or open a link.
 */
package app.openlicenses

import androidx.appcompat.app.AppCompatActivity
import he.MvpViewBase

interface LicensesRouting : MvpViewBase<AppCompatActivity> {
    fun goBack()
    fun openUrl(url: String)
}
