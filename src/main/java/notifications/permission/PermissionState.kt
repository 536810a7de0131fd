/*
 * Snapshot of a permission: whether it is granted and whether a rationale should show.
 */
package notifications.permission

data class PermissionState(val isGranted: Boolean, val shouldShowRationale: Boolean)
