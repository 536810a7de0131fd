/*
 * Signals an unsupported Android SDK version for the API; the ApiException is passed on as the
 * cause, and message returns fixed text instead of the cause's.
 */
package com.mivenia.rxrecaptcha.exception

import com.google.android.gms.common.api.ApiException
import com.mivenia.rxrecaptcha.exception._base.ReCaptchaException

class ReCaptchaUnsupportedSdkVersionException(cause: ApiException) : ReCaptchaException(cause) {
    override val message: String
        get() = "The API isn't supported on the device's Android SDK version. Upgrade to a new version of the Android SDK, then try communicating with the API again."
}
