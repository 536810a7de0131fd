package packagelist

import android.app.Activity
import he.MvpViewBase

/**
 * Navigation for the package list screen.
 */
interface PackageListRouting : MvpViewBase<Activity> {
    fun openPackageList()
    /**
     * Returns false when no activity is held.
     */
    fun isActivityAlive(): Boolean
}
