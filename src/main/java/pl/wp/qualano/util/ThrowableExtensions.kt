/*
 * Helpers that classify a Throwable for error handling: ApiException codes, Retrofit HTTP
 * statuses, and ExoPlayer response codes, ad, manifest or socket failures found in a short cause
 * chain. Chain checks walk from the throwable itself through cause, five levels by default,
 * stopping at the first match.
 */
package pl.wp.qualano.util

import com.google.android.exoplayer2.upstream.HttpDataSource

import java.net.SocketException
import java.net.SocketTimeoutException

import kotlin.reflect.KClass

import pl.wp.player.AdException
import pl.wp.player.ManifestException
import pl.wp.qualano.exception.ApiException

import retrofit2.HttpException


/**
 * Inclusive range: a response code of 500 or 511 counts as a server error, while 499 and 512 do
 * not.
 */
val serverErrorRange = 500..511 // 511 - network authentication required

/**
 * Null unless this is an ApiException whose errorCode parses as an integer, e.g. "3010" gives
 * 3010; it does not search causes.
 */
fun Throwable.getApiErrorCode(): Int? = (this as? ApiException)?.errorCode?.toIntOrNull()

fun Throwable.isRetrofitHttp403(): Boolean = this is HttpException && this.code() == 403
fun Throwable.isRetrofitHttp404(): Boolean = this is HttpException && this.code() == 404

fun Throwable.hasAdExceptionCause(): Boolean = hasCause(AdException::class)

/**
 * Checks whether this throwable or one of its causes, at most [maxDepth] deep, is an instance of [cause].
 */
fun <T : Throwable> Throwable.hasCause(cause: KClass<T>, maxDepth: Int = 5): Boolean =
    this.hasCauseOfClass(cause.java, maxDepth)

fun <T : Throwable> Throwable.hasCauseOfClass(cause: Class<T>, maxDepth: Int = 5): Boolean {
    var currentThrowable: Throwable? = this
    var depth = 0

    // The post-increment counts each visited throwable, so with maxDepth 5 the throwable and four
    // causes are checked; maxDepth 0 or less returns false at once.
    while (currentThrowable != null && depth++ < maxDepth) {
        if (cause.isInstance(currentThrowable)) {
            return true
        }
        currentThrowable = currentThrowable.cause
    }

    return false
}

fun Throwable.hasMatchingCause(
    matcher: (Throwable) -> Boolean,
    maxDepth: Int = 5
): Boolean {
    var currentThrowable: Throwable? = this
    var depth = 0
    while (currentThrowable != null && depth++ < maxDepth) {
        if (matcher(currentThrowable)) {
            return true
        }
        currentThrowable = currentThrowable.cause
    }
    return false
}

val Throwable.isHttp403Error: Boolean
    get() = hasMatchingCause(
        { t ->
            t is HttpDataSource.InvalidResponseCodeException && t.responseCode == 403
        }
    )

fun Throwable.hasManifestException(): Boolean = hasCause(ManifestException::class)

val Throwable.isServerException: Boolean
    get() = hasMatchingCause(
        {
            it is HttpDataSource.InvalidResponseCodeException &&
                    serverErrorRange.contains(it.responseCode)
        }
    )

fun Throwable.isRedirectApiError(): Boolean = getApiErrorCode() == 302

fun Throwable.isSocketError(): Boolean {
    return hasCauseOfClass(SocketException::class.java) or
            hasCauseOfClass(SocketTimeoutException::class.java)
}

fun Throwable.hasSpecialApiErrorCode(): Boolean {
    return getApiErrorCode() == 3010 || getApiErrorCode() == 3031
}

fun Throwable.isSpecialApiError(): Boolean = isApiErrorCode1() or hasSpecialApiErrorCode()

fun Throwable.isApiErrorCode1(): Boolean = getApiErrorCode() == 1
