/*
 * Non-fatal error raised when no video player is available, pairing a fixed log message with a
 * localized text for the user.
 */
package pl.wp.qualano.exception

import android.content.Context
import pl.qualano.R
import pl.wp.qualano.exception._base.BaseQualanoException

/** Thrown when the video player is null. */
class NullPlayerException : BaseQualanoException() {

    override var fatal = false

    override val message = "Player is null!"

    override fun getUserMessage(context: Context): String =
        context.getString(R.string.error_player_null)
}
