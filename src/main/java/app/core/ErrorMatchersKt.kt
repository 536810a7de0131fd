package app.core

import androidx.media3.datasource.HttpDataSource.InvalidResponseCodeException
import java.net.SocketException
import java.net.SocketTimeoutException
import kotlin.reflect.KClass
import pl.wp.player.AdException
import pl.wp.player.ManifestException
import pl.wp.player.SegmentException
import pl.wp.qualano.exception.ApiException
import retrofit2.HttpException

/**
 * Inclusive range, so both 500 and 511 count as server errors.
 */
@JvmField
val serverErrorRange = 500..511

/**
 * Reads the error code of an [ApiException].
 *
 * @return the parsed error code if target is an [ApiException] with an error code, `null` otherwise.
 */
fun Throwable.apiErrorCode(): Int? {
    // Null when the target is not an ApiException or carries no error code; the parser is then
    // never called.
    val errorCode = (this as? ApiException)?.errorCode
    return errorCode?.let(ErrorCodeParser::parse)
}

/**
 * Matches target for 403.
 *
 * @return `true` if target is the instance of [HttpException] with 403 code.
 */
fun Throwable.isForbidden(): Boolean {
    // Only the target itself is checked, not its causes.
    return (this as? HttpException)?.code() == 403
}

/**
 * Matches target for 404.
 *
 * @return `true` if target is the instance of [HttpException] with 404 code.
 */
fun Throwable.isNotFound(): Boolean {
    // Like isForbidden, causes are not searched.
    return (this as? HttpException)?.code() == 404
}

/**
 * Matches target for AdException.
 *
 * @return `true` if target is or has anywhere in cause an instance of [AdException].
 */
fun Throwable.isAdException(): Boolean {
    return hasCauseOfKType(AdException::class)
}

/**
 * Checks the target and its causes, at most [deepness] levels down, against [matcher].
 *
 * @return `true` if any of the checked throwables matches [matcher].
 */
fun Throwable.anyCauseMatches(matcher: (Throwable) -> Boolean, deepness: Int = 5): Boolean {
    // Level counts checked throwables, so the default deepness of 5 checks the target plus four
    // causes.
    var current: Throwable? = this
    var level = 0
    // The post-increment caps the loop even on a cyclic cause chain; a deepness of zero or less
    // checks nothing and returns false.
    while (current != null && level++ < deepness) {
        if (matcher(current)) return true
        current = current.cause
    }
    return false
}

/**
 * Checks the target and its causes, at most [deepness] levels down, for an instance of [cause].
 *
 * @return `true` if any of the checked throwables is an instance of [cause].
 */
fun <T : Throwable> Throwable.hasCauseOfType(cause: Class<T>, deepness: Int = 5): Boolean {
    // Same depth rule as anyCauseMatches: the target counts as the first of deepness levels.
    var current: Throwable? = this
    var level = 0
    while (current != null && level++ < deepness) {
        // isInstance also matches subclasses of the given type.
        if (cause.isInstance(current)) return true
        current = current.cause
    }
    return false
}

/**
 * Checks the target and its causes, at most [deepness] levels down, for an instance of [cause].
 *
 * @return `true` if any of the checked throwables is an instance of [cause].
 */
fun <T : Throwable> Throwable.hasCauseOfKType(cause: KClass<T>, deepness: Int = 5): Boolean {
    return hasCauseOfType(cause.java, deepness)
}

/**
 * Matches target for 403 returned by the data source.
 *
 * @return `true` if target is or has anywhere in cause an instance of [InvalidResponseCodeException]
 * with 403 code.
 */
fun Throwable.hasDataSourceForbiddenCause(): Boolean {
    // Unlike isForbidden, this reads the data source response code and searches the cause chain.
    return anyCauseMatches(::isDataSourceForbidden)
}

private fun isDataSourceForbidden(error: Throwable) =
    (error as? InvalidResponseCodeException)?.responseCode == 403

/**
 * Matches target for SegmentException
 *
 * @return `true` if target is or has anywhere in cause an instance of [SegmentException].
 */
fun Throwable.isSegmentError() = hasCauseOfKType(SegmentException::class)

/**
 * Matches target for ManifestException
 *
 * @return `true` if target is or has anywhere in cause an instance of [ManifestException].
 */
fun Throwable.isManifestError() = hasCauseOfKType(ManifestException::class)

/**
 * Matches target for 500..511 response codes.
 *
 * @return `true` if target response code is a Server Error (5xx).
 */
fun Throwable.hasServerErrorCause() = anyCauseMatches(::isServerErrorResponse)

/**
 * A null response code from a non-matching throwable is not in the range, so it yields false.
 */
private fun isServerErrorResponse(error: Throwable) =
    (error as? InvalidResponseCodeException)?.responseCode in serverErrorRange

/**
 * Matches target for SocketException or SocketTimeoutException.
 *
 * @return `true` if the target is or has a SocketException OR SocketTimeoutException.
 */
fun Throwable.isSocketError(): Boolean {
    // Non-short-circuit or runs both searches; SocketTimeoutException is checked separately since
    // it is not a SocketException subclass, and each search has its own depth limit.
    return (hasCauseOfType(SocketException::class.java) or
            hasCauseOfType(SocketTimeoutException::class.java))
}
