/*
 * Three user tiers; ordinal follows declaration order, from GUEST to PREMIUM.
 */
package pl.wp.qualano.data.entity

enum class UserType {
    GUEST,
    FREEMIUM,
    PREMIUM,
}
