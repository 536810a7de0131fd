/*
 * Screen-view content groups, each holding the analyticsName string to report.
 */
package pl.wp.qualano.logger.statistic.ga360.superapp

enum class ScreenViewContentGroup(val analyticsName: String) {

    SUPERAPP_PILOT("SuperAPP - Pilot"),
    SUPERAPP_NEWS("SuperAPP - News"),
    SUPERAPP_RADIO("SuperAPP - Radio")
}
