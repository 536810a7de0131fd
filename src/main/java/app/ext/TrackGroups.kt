/*
 * Filters Media3 track groups by their C.TRACK_TYPE constant, keeping input order; each call
 * returns a new list, which is empty if nothing matches.
 */
package app.ext

import androidx.media3.common.C
import androidx.media3.common.Tracks

/** Group filters by media type. */
fun List<Tracks.Group>.filterAudioGroups(): List<Tracks.Group> =
    filter { it.type == C.TRACK_TYPE_AUDIO }

fun List<Tracks.Group>.filterTextGroups(): List<Tracks.Group> =
    filter { it.type == C.TRACK_TYPE_TEXT }

fun List<Tracks.Group>.filterVideoGroups(): List<Tracks.Group> =
    filter { it.type == C.TRACK_TYPE_VIDEO }
