/*
 * Non-fatal exception holding the EpgChannel that lacked a pilotId: the message embeds the
 * channel's string form, while users get only the generic error string.
 */
package pl.wp.qualano.exception.search

import android.content.Context
import pl.qualano.R
import pl.wp.qualano.data.entity.EpgChannel
import pl.wp.qualano.exception._base.BaseQualanoException

data class MissingPilotIdException(
    private val epgChannel: EpgChannel
) : BaseQualanoException() {

    override val fatal: Boolean = false

    override val message: String = "$epgChannel was expected to contain pilotId but it hasn't"

    override fun getUserMessage(context: Context): String = context.getString(R.string.error_generic)
}
