/*
 * Three plain enum constants for GDPR administrators, with no extra data.
 */
package pl.wp.qualano.data.entity.gpdr

enum class GdprAdminId {
    WP_HOLDING, WP_MEDIA, PARTNERS
}
