/*
 * Describes a season by ID, title and number, with a nullable link to its serial.
 */
package app.galverex.model

data class GalverexSeason(
    val id: Int,
    val title: String,
    val number: Int,
    val serial: GalverexSerial?
)
