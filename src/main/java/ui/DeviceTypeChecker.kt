package ui

/**
 * The background a guided-step activity is shown on.
 */
enum class DeviceTypeChecker {
    GUIDED_STEP
}
