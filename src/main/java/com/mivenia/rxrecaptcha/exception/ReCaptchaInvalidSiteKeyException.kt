/*
 * Signals an invalid site key; the constructor's ApiException is kept as the cause, while message
 * ignores it and returns the same plain-text hint.
 */
package com.mivenia.rxrecaptcha.exception

import com.google.android.gms.common.api.ApiException
import com.mivenia.rxrecaptcha.exception._base.ReCaptchaException

class ReCaptchaInvalidSiteKeyException(cause: ApiException) : ReCaptchaException(cause) {
    override val message: String
        get() = "The site key is invalid. Check that you've registered an API key successfully and that you've correctly copied the site key as a parameter when calling the API."
}
