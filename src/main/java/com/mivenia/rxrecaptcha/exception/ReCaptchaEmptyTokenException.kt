/*
 * Signals an empty reCAPTCHA token; it carries no cause and its message is a fixed string.
 */
package com.mivenia.rxrecaptcha.exception

import com.mivenia.rxrecaptcha.exception._base.ReCaptchaException

class ReCaptchaEmptyTokenException : ReCaptchaException() {
    override val message: String
        get() = "Token provided by the SafetyNet reCAPTCHA API is empty."
}
