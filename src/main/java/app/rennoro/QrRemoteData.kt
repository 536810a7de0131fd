/*
 * Immutable pair of a URL and its description, with data-class equality and copy.
 */
package app.rennoro

data class QrRemoteData(
        val rennoRoUrl: String,
        val rennoRoDescription: String
)
