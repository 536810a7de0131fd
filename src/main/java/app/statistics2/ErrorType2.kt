/*
 * Error categories, each with a fixed name used as the error_type attribute.
 */
package app.statistics2

sealed class ErrorType2(val name: String) {
    data class ApiError(val code: String): ErrorType2("apiError")
    data class TechnicalError(val message: String): ErrorType2("technicalError")
    object NoInternetError: ErrorType2("noInternetError")
}
