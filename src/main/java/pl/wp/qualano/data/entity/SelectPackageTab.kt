/*
 * Enumerates the two package tabs, PREMIUM and FREEMIUM.
 */
package pl.wp.qualano.data.entity

enum class SelectPackageTab {
    PREMIUM, FREEMIUM
}
