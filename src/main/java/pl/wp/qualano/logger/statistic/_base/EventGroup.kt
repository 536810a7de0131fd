/*
 * Event groups, each with the lowercase groupName used when reporting.
 */
package pl.wp.qualano.logger.statistic._base

enum class EventGroup(val groupName: String) {
    TRAFFIC("traffic"),
    USER_ACTIONS("user_actions"),
    QOE("qoe")
}
