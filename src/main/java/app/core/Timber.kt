/*
 * Logs through Timber under a given tag: throwables at warning or error level, messages at debug.
 */
package app.core

import timber.log.Timber

fun Throwable.logThrowable(tag: String) = Timber.tag(tag).w(this)

fun logMessage(tag: String, msg: String) {
  Timber.tag(tag).d(msg)
}

fun Throwable.logErrorThrowable(tag: String) = Timber.tag(tag).e(this)
