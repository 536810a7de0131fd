/*
 * Describes a player DRM failure; as a LabelProvider it gives the DRM title as the user message
 * and the DRM description as the label.
 */
package pl.wp.qualano.exception

import android.content.Context

import app.hooks.LabelProvider

import pl.qualano.R
import pl.wp.qualano.exception._base.BaseQualanoException

class DrmException : BaseQualanoException(), LabelProvider {

    override fun getUserMessage(context: Context): String {
        return context.getString(R.string.error_player_drm_title)
    }

    override fun resolveLabel(context: Context): String {
        return context.getString(R.string.error_player_drm_description)
    }
}
