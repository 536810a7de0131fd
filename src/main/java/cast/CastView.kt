/*
 * View contract with three notices for cast session and button errors.
 */
package cast

import android.app.Activity

import he.MvpViewBase

interface CastView : MvpViewBase<Activity> {
    fun showCastSessionFailure()

    fun showCastSessionTerminated()

    fun showCastButtonInitError()
}
