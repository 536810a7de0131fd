package pl.wp.qualano.tvod_details.internal.viewmodel

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.onEach
import pl.wp.qualano.tvod_details.model.TVODDetails

private val preferredLanguages = listOf("POL", "ENG")

private val languageComparator: Comparator<String> = compareBy { languagePriority(it) }

private val audioTrackComparator: Comparator<TVODDetails.AudioTrack> = compareBy { languagePriority(it.language) }

// Preferred languages come first in list order; all others sort last.
private fun languagePriority(code: String): Int {
    val upperCode = code.uppercase()
    // Example: "pol" gives 0, "ENG" gives 1, "DEU" gives Int.MAX_VALUE.
    return if (preferredLanguages.contains(upperCode)) preferredLanguages.indexOf(upperCode) else Int.MAX_VALUE
}

/**
 * Endless flow that waits delay milliseconds before each emission; it ends only when its collector
 * is cancelled.
 */
private fun interval(delay: Long): Flow<Unit> =
    generateSequence { }
        .asFlow()
        .onEach { delay(delay) }
