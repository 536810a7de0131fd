/*
 * Outcome of a permission request: either granted or denied.
 */
package pl.wp.qualano.data.event

enum class PermissionResult {
    GRANTED, DENIED
}
