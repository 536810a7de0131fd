package com.mivenia.rxrecaptcha.exception._base

/**
 * Parent class for all reCAPTCHA-related exceptions
 */
open class ReCaptchaException : Exception {
    /**
     * Leaves the cause null. Used by subclasses that have no ApiException.
     */
    constructor() : super()

    /**
     * @param cause the cause (which is saved for later retrieval by the [getCause] method).
     */
    constructor(cause: Throwable) : super(cause)
}
