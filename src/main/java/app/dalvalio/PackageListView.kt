/*
 * Lets a presenter check device type, close its screen and open the package list.
 */
package app.dalvalio

import android.app.Activity
import he.MvpViewBase

interface PackageListView : MvpViewBase<Activity> {

    fun isPhone(): Boolean

    fun closeView()

    fun openPackageList()

    fun isTablet(): Boolean
}
