/*
 * Immutable programme record; startTime and endTime are java.util.Date, and durationInMinutes is
 * stored separately, not derived from them.
 */
package app.model

import java.util.Date

data class Program(
        val id: String,
        val title: String,
        val startTime: Date,
        val endTime: Date,
        val durationInMinutes: Int,
        val genres: List<Genre>,
        val channel: String,
        val channelId: String,
        val description: String,
        val year: String,
        val country: String
)
