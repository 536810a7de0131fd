package live

/**
 * Source of the live-edge time for a DASH stream; handed through the manifest parser and the
 * UTC timing resolver.
 */
interface LiveTimeSource
