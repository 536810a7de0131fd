/*
 * Signals a geoblocked stream reported by the heartbeat; users see the geoblock message and,
 * through LabelProvider, the extra info string as the label.
 */
package pl.wp.qualano.exception

import android.content.Context

import app.hooks.LabelProvider

import pl.qualano.R
import pl.wp.qualano.exception._base.BaseQualanoException

class GeoBlockedException : BaseQualanoException(), LabelProvider {

    override fun getUserMessage(context: Context): String {
        return context.getString(R.string.error_heartbeat_geoblock_user_message)
    }

    override fun resolveLabel(context: Context): String {
        return context.getString(R.string.error_heartbeat_geoblock_additional_info)
    }
}
