/*
 * Identifies a serial by numeric ID, with its title and type both allowed to be null.
 */
package app.galverex.model

data class GalverexSerial(
    val id: Int,
    val title: String?,
    val type: String?
)
