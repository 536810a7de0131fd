package viewactions

import android.app.Activity
import app.consent2.Action

/**
 * The consent page is done: its screen closes.
 */
class CloseAction : Action<Unit> {

    fun perform(activity: Activity) {
        activity.finish()
    }
}
