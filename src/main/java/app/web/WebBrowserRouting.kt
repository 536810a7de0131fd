/*
 * Navigation contract the web presenter uses to close its screen.
 */
package app.web

import android.app.Activity
import he.MvpViewBase

interface WebBrowserRouting : MvpViewBase<Activity> {
    fun closeScreen()
}
