/*
 * Each decision carries a string in value, for example REJECTED holds "DENY".
 */
package pl.wp.qualano.data.entity.gpdr

enum class GdprDecision (val value: String) {
    ACCEPTED("ACCEPT"),
    REJECTED("DENY"),
    NOT_SET("NO_DECISION")
}
