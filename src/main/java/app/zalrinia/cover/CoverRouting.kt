/*
 * Navigation targets reachable from the cover screen.
 */
package app.zalrinia.cover

import android.app.Activity
import he.MvpViewBase

interface CoverRouting : MvpViewBase<Activity> {
   fun openPackageList()
   fun openMain()
}
