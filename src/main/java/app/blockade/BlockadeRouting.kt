/*
 * Navigation actions and the TV check that the blockade presenter calls on its routing.
 */
package app.blockade

import android.app.Activity
import he.MvpViewBase

interface BlockadeRouting : MvpViewBase<Activity> {
    fun isAndroidTv(): Boolean
    fun openMain()
    fun openPackageList()
    fun finishActivity()
    fun openWelcome()
}
