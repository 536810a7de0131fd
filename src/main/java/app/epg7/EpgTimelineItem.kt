/*
 * Holds one timeline slot's time and whether it is selected; the flag is mutable so the adapter
 * can toggle it in place.
 */
package app.epg7

import org.joda.time.LocalTime

internal data class EpgTimelineItem(val time: LocalTime, var isSelected: Boolean)
