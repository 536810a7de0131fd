package pl.wp.qualano.superapp.service

/**
 * Whether super-app mode is on for this device.
 */
fun interface SuperAppCondition {
    operator fun invoke(): Boolean
}
