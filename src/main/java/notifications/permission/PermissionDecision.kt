/*
 * The four outcomes of a permission request: granted, or denied once, twice or permanently.
 */
package notifications.permission

sealed interface PermissionDecision {
    data object Granted : PermissionDecision
    data object DeniedOnce : PermissionDecision
    data object DeniedTwice : PermissionDecision
    data object DeniedPermanently : PermissionDecision
}
