package traits

/**
 * A fact about the user (user type, device, ...) that survey conditions can ask for.
 */
data class Trait(val key: String, val value: String?)
