/*
 * Contract for an AppCompatActivity-bound view that runs a configurable banner action and reports
 * whether actions are allowed.
 */
package app.banner

import androidx.appcompat.app.AppCompatActivity
import he.MvpViewBase
import pl.wp.qualano.data.entity.view_config.ConfigurableAction

interface BannerActionView : MvpViewBase<AppCompatActivity> {

    /**
     * Executes given {@param configurableAction}
     */
    fun executeAction(configurableAction: ConfigurableAction)

    fun isActionAllowed(): Boolean
}
