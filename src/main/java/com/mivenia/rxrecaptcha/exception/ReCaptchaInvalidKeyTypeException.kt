/*
 * Signals an invalid site key type; the ApiException it is built from becomes the cause, and the
 * fixed message embeds an HTML anchor tag.
 */
package com.mivenia.rxrecaptcha.exception

import com.google.android.gms.common.api.ApiException
import com.mivenia.rxrecaptcha.exception._base.ReCaptchaException

class ReCaptchaInvalidKeyTypeException(cause: ApiException) : ReCaptchaException(cause) {
    override val message: String
        get() = "The type of site key is invalid. Create a new site key by navigating to the <a href=\"https://g.co/recaptcha/androidsignup\">reCAPTCHA Android signup site</a>"
}
