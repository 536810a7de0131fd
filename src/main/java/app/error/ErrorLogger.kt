/*
 * Callback for reporting an error as code, message and context.
 */
package app.error

interface ErrorLogger {
    fun onError(errorCode: Int, errorMessage: String, errorContext: String)
}
