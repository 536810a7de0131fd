package reporting

/**
 * The process-wide error reporting setup: its options and the handler that sends a reported error.
 */
class ErrorReporting private constructor() {

    var options: ReportingOptions = ReportingOptions.builder().build()
        private set

    var errorHandler: ((Throwable) -> Unit)? = null
        private set

    fun configure(options: ReportingOptions) {
        this.options = options
    }

    fun setErrorHandler(handler: (Throwable) -> Unit) {
        errorHandler = handler
    }

    companion object {
        private val instance = ErrorReporting()

        @JvmStatic
        fun getInstance() = instance
    }
}
