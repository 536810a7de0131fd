/*
 * Immutable value holding two millisecond durations for showing distractions.
 */
package app.model

data class DistractUser(
    val distractionTimeInMillis: Long,
    val showNextAfterMillis: Long
)
