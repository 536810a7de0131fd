/*
 * Combines a coroutine exception handler with a method for reporting throwables directly.
 */
package pl.wp.qualano.coroutines.util

import kotlinx.coroutines.CoroutineExceptionHandler

interface ErrorHandler : CoroutineExceptionHandler {
    fun handleException(throwable: Throwable)
}
