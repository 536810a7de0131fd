/*
 * Signals that Google Play services is unavailable; built without a cause, it reports only its
 * fixed message.
 */
package com.mivenia.rxrecaptcha.exception

import com.mivenia.rxrecaptcha.exception._base.ReCaptchaException

class ReCaptchaPlayServicesUnavailableException : ReCaptchaException() {
    override val message: String
        get() = "ReCaptcha relies on Google Play services, which is not supported by your device. Contact the manufacturer for assistance."
}
