package pl.wp.qualano.logger.statistic.ga360

/**
 * How the user signed up, reported with the registration statistics.
 */
enum class RegistrationMethod {
    MAIL,
    FACEBOOK
}
