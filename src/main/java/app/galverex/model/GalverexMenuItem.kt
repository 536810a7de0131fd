/*
 * Carries a menu entry's numeric ID, display name and slug as plain data.
 */
package app.galverex.model

data class GalverexMenuItem(
    val id: Int,
    val name: String,
    val slug: String
)
