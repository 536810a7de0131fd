package app.cookie.encoding

import android.util.Base64
import pl.wp.player.cookies.gdpr.GdprCookie

/**
 * Encodes the GDPR consent cookie (its JSON) as a cookie value: Base64, without padding breaks.
 */
class CookieEncoder {

    internal fun encode(gdprCookie: GdprCookie): String =
        Base64.encodeToString(gdprCookie.toJson().toByteArray(), Base64.NO_WRAP)
}
