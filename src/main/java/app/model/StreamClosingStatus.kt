/*
 * Wraps a single statusOk flag as a value-compared data class.
 */
package app.model

data class StreamClosingStatus(val statusOk: Boolean)
