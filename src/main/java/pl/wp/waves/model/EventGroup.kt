/*
 * Categories of statistic events, each paired with a lowercase groupName string.
 */
package pl.wp.waves.model

enum class EventGroup(val groupName: String) {
    TRAFFIC("traffic"),
    USER_ACTIONS("user_actions"),
    QOE("qoe")
}
