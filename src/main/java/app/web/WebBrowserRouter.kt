/*
 * Closes the web screen by finishing its held activity, throwing if none is held.
 */
package app.web

import android.app.Activity
import be.BaseActivityHolder

class WebBrowserRouter : BaseActivityHolder<Activity>(), WebBrowserRouting {

    override fun closeScreen() {
        activity!!.finish()
    }
}
