/*
 * Contract for holders that report whether the device counts as a tablet.
 */
package app.main

import android.app.Activity
import he.MvpViewBase

interface TabletAware : MvpViewBase<Activity> {
    fun isTablet(): Boolean
}
