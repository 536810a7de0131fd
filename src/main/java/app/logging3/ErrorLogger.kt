/*
 * A process-wide error sink that forwards to the sink set last. Reports made before setLogger are
 * dropped.
 */
package app.logging3

object ErrorLogger : ErrorSink {
    private var delegate: ErrorSink? = null

    fun setLogger(logger: ErrorSink) {
        delegate = logger
    }

    override fun report(error: Throwable) {
        delegate?.report(error)
    }
}
