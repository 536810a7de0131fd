/*
 * Executes banner actions with the held activity and reports whether actions count as allowed. If
 * no activity is held, executeAction does nothing and isActionAllowed returns false; otherwise
 * isActionAllowed reports whether the activity is a TV device.
 */
package app.banner

import action.ActionStarter
import androidx.appcompat.app.AppCompatActivity
import app.core.isTvDevice
import pl.wp.qualano.data.entity.view_config.ConfigurableAction
import be.BaseActivityHolder

class BannerRouter(private val actionStarter: ActionStarter) :
    BaseActivityHolder<AppCompatActivity>(),
    BannerActionView {

    override fun executeAction(configurableAction: ConfigurableAction) {
        getActivity()?.let { activity ->
            actionStarter.start(activity, configurableAction)
        }
    }

    override fun isActionAllowed(): Boolean {
        val activity = getActivity() ?: return false
        return activity.isTvDevice()
    }
}
