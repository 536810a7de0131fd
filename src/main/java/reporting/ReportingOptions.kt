package reporting

/**
 * Whether caught errors are reported and logged; both are off until the builder turns them on.
 */
class ReportingOptions private constructor(val reportingEnabled: Boolean, val loggingEnabled: Boolean) {

    class Builder {
        private var reporting = false
        private var logging = false

        fun enableReporting(enabled: Boolean) = apply { reporting = enabled }

        fun enableLogging(enabled: Boolean) = apply { logging = enabled }

        fun build() = ReportingOptions(reporting, logging)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
