package search

/**
 * Presenter on the Moviper bus that starts what waits for the TV tab's player going full screen.
 */
interface TvStartEvent {
    fun start()
}
