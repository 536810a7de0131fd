/*
 * Reports a channel closed to guests; the getter returns fixed log text and users see the
 * locked-for-guests string.
 */
package pl.wp.qualano.exception

import android.content.Context

import pl.qualano.R
import pl.wp.qualano.exception._base.BaseQualanoException

class ChannelLockedForGuestsException : BaseQualanoException() {
    override val message: String
        get() = "Guests could not watching this channel"

    override fun getUserMessage(context: Context): String {
        return context.getString(R.string.channel_locked_for_guests)
    }
}
