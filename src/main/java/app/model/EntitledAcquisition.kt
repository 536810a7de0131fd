package app.model

/**
 * A product the user is entitled to, known by its name.
 */
data class EntitledAcquisition(val name: String)
