/*
 * Maps a numeric error code to a localized resource string, with several codes sharing one
 * message; a null or unlisted code yields the generic error text.
 */
package app.core

import android.content.Context
import pl.qualano.R

class ErrorMessageMapper {
    companion object {
        fun getErrorMessage(context: Context, errorCode: Int?): String = when (errorCode) {
            // Grouped codes share one message: 3042 gives error_106, just as 3040 does, and 3031
            // gives the same error_100 as 3010.
            3040,
            3041,
            3042,
            3044 -> context.getString(R.string.error_106)
            3031,
            3010 -> context.getString(R.string.error_100)
            3011 -> context.getString(R.string.error_134)
            3020 -> context.getString(R.string.error_108)
            3022 -> context.getString(R.string.error_113)
            3023 -> context.getString(R.string.error_114)
            3024 -> context.getString(R.string.error_115)
            361 -> context.getString(R.string.error_invalid_recaptcha)
            201 -> context.getString(R.string.error_201)
            203 -> context.getString(R.string.error_203)
            204 -> context.getString(R.string.channel_not_authorized_text)
            205 -> context.getString(R.string.error_205)
            302 -> context.getString(R.string.error_302)
            3085 -> context.getString(R.string.invalid_pin_login_to_tv)
            else -> context.getString(R.string.error_generic)
        }
    }
}
