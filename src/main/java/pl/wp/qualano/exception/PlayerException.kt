/*
 * Wraps a player failure as a non-fatal app error that subclasses may extend. The user text is
 * chosen from the throwable one level below the wrapped exception, while isRecoverable asks the
 * wrapped exception itself whether it is fatal.
 */
package pl.wp.qualano.exception

import android.content.Context
import android.media.MediaCodec
import app.hooks.LabelProvider
import java.io.IOException
import pl.qualano.R
import pl.wp.player.ClipNotFoundException
import pl.wp.player.WPPlayerException
import pl.wp.player.view.controlpanel.ErrorType
import pl.wp.qualano.exception._base.BaseQualanoException

/**
 * Common top-level class for all [pl.wp.player.WPPlayerException]
 */
open class PlayerException(wpPlayerException: WPPlayerException) : BaseQualanoException(wpPlayerException), LabelProvider {

    override var fatal = false

    override val message = "Player exception: ${this.cause?.localizedMessage ?: "no cause"}"

    /**
     * Looks at cause.cause, maps it to an ErrorType and then to a string; for example an
     * IOException there yields the player no-internet text, and a missing inner cause falls back
     * to the codec text.
     */
    override fun getUserMessage(context: Context): String =
        when (cause?.cause?.let {
            when (it) {
                is IOException -> ErrorType.CONNECTION_ERROR
                is ClipNotFoundException -> ErrorType.CLIP_NOT_FOUND
                is NoInternetException -> ErrorType.CONNECTION_ERROR
                is MediaCodec.CryptoException -> ErrorType.MEDIA_CODEC_CRYPTO_ERROR
                else -> ErrorType.CODEC_ERROR
            }
        } ?: ErrorType.CODEC_ERROR) {
            ErrorType.CONNECTION_ERROR -> context.getString(R.string.error_player_no_internet)
            ErrorType.CLIP_NOT_FOUND -> context.getString(R.string.error_player_clip_not_found)
            ErrorType.CODEC_ERROR -> context.getString(R.string.error_player_codec)
            ErrorType.MEDIA_CODEC_CRYPTO_ERROR -> context.getString(R.string.error_player_crypto)
            else -> context.getString(R.string.error_player_other)
        }


    /**
     * @return true when the wrapped player exception is not fatal
     */
    fun isRecoverable(): Boolean {
        // Recoverability comes from the wrapped exception's own isFatal, not from this object's
        // fatal field.
        return !(cause as WPPlayerException).isFatal()
    }

    override fun resolveLabel(context: Context): String = ""
}
