/*
 * Takes reported errors. ErrorLogger implements it and forwards to another sink.
 */
package app.logging3

interface ErrorSink {
    fun report(error: Throwable)
}
