/*
 * Two-value enum separating a new installation from an update.
 */
package pl.wp.qualano.data.entity

enum class InstallationType {
    NEW,
    UPDATE
}
