package pl.wp.qualano.logger.statistic.gdpr.util

/**
 * Fixed set of GDPR statistic types: ACCEPT, SETTINGS and REVOKE, holding no data.
 */
enum class GdprStatType {
    ACCEPT,
    SETTINGS,
    REVOKE
}
