/*
 * Stand-in for Google's reCAPTCHA Enterprise Android SDK (a captcha service, not served): its client
 * shows no challenge and every verification fails with RecaptchaException.
 */
package com.google.android.recaptcha

import android.app.Application

object Recaptcha {
    @Suppress("UNUSED_PARAMETER")
    suspend fun fetchClient(application: Application, siteKey: String): RecaptchaClient = object : RecaptchaClient {
        override suspend fun execute(action: RecaptchaAction, timeout: Long): Result<String> =
            Result.failure(RecaptchaException("Captcha not available: ${action.action}"))
    }
}

interface RecaptchaClient {
    suspend fun execute(action: RecaptchaAction, timeout: Long = 10_000L): Result<String>
}

class RecaptchaAction private constructor(val action: String) {
    companion object {
        @JvmField val LOGIN = RecaptchaAction("login")
        @JvmField val SIGNUP = RecaptchaAction("signup")
    }
}

class RecaptchaException(message: String) : Exception(message)
