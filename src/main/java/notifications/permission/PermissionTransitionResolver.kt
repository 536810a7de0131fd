/*
 * Classifies a permission request by comparing the states taken before and after it.
 */
package notifications.permission

class PermissionTransitionResolver {
    fun resolve(before: PermissionState, after: PermissionState): PermissionDecision {
        return when {
            after.isGranted -> PermissionDecision.Granted
            after.shouldShowRationale -> PermissionDecision.DeniedOnce
            // A rationale shown before but not after means a second denial. For example,
            // (false,true) then (false,false) gives DeniedTwice.
            before.shouldShowRationale -> PermissionDecision.DeniedTwice
            else -> PermissionDecision.DeniedPermanently
        }
    }
}
