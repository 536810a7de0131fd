/*
 * Signals a temporarily unavailable channel; through LabelProvider it returns the title string as
 * the user message and the longer message string as its label.
 */
package pl.wp.qualano.exception

import android.content.Context

import app.hooks.LabelProvider

import pl.qualano.R
import pl.wp.qualano.exception._base.BaseQualanoException

class BlackoutException : BaseQualanoException(), LabelProvider {

    override fun getUserMessage(context: Context): String {
        return context.getString(R.string.error_channel_temporary_unavailable_title)
    }

    override fun resolveLabel(context: Context): String {
        return context.getString(R.string.error_channel_temporary_unavailable_message)
    }
}
