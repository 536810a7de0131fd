/*
 * Base for error statistics that maps a throwable to an error type and builds attributes from it.
 * The attributes hold the type's name, plus an error code or a message.
 */
package app.statistics2

import pl.wp.qualano.exception.ApiException
import pl.wp.qualano.exception.NoInternetException

abstract class ErrorStatistic(name: String, throwable: Throwable) : StatisticEvent(name) {

    /**
     * Built once when the object is created, so every attrs read returns the same map.
     */
    private val attributes = buildAttributes(throwable.toErrorType2())

    override val attrs: Map<String, Any> get() = attributes

    /**
     * Any other throwable becomes a technical error, and a null message becomes an empty string.
     */
    private fun Throwable.toErrorType2(): ErrorType2 = when(this) {
        is ApiException -> ErrorType2.ApiError(errorCode)
        is NoInternetException -> ErrorType2.NoInternetError
        else -> ErrorType2.TechnicalError(message ?: "")
    }

    private fun buildAttributes(errorType: ErrorType2) = buildMap {
        // For example, an ApiException with code "E1" yields error_type apiError and error_code
        // E1.
        put("error_type", errorType.name)
        when (errorType) {
            is ErrorType2.ApiError -> put("error_code", errorType.code)
            is ErrorType2.TechnicalError -> put("error_message", errorType.message)
            ErrorType2.NoInternetError -> Unit
        }
    }
}
