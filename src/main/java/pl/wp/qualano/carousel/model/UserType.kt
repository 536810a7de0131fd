/*
 * Distinguishes three kinds of user, with no behaviour attached.
 */
package pl.wp.qualano.carousel.model

enum class UserType {
    GUEST,
    PREMIUM,
    FREEMIUM,
}
