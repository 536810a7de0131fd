/*
 * Models one catalog entry with its timing, images, category and display schedules, and works out
 * from them whether it can be watched. Programmes depend only on a catch-up window: they must have
 * ended, and their catch-up end must still be ahead. Every other type depends only on its display
 * schedules.
 */
package pl.wp.qualano.data.entity.vod

import app.galverex.model.GalverexSeason
import org.joda.time.DateTime

data class GalverexVod(
    val id: Int,
    val displaySchedules: List<DisplaySchedule>,
    val sinceTimestamp: Long,
    val tillTimestamp: Long,
    val catchUpTillTimestamp: Long,
    val duration: Int,
    val images: Images,
    val logo: Images,
    val mainCategory: VodCategory,
    val title: String,
    val type: Type,
    val year: Int,
    val channelId: String?,
    val description: String,
    val genres: List<String>,
    val payable: Boolean,
    val packageIds: List<Int>,
    val countries: List<String>,
    val number: Int,
    val serialId: Int,
    val season: GalverexSeason?,
    val rating: Int?,
    val programRecordingId: Int?,
    val isTVod: Boolean
) {

    val isAvailable: Boolean
        get() {
            // Programmes never look at displaySchedules, so a programme whose catch-up window has
            // closed is unavailable even with a NORMAL schedule.
            if (type == Type.PROGRAMME) {
                return isWithinCatchUpWindow
            }

            // Returns at the first schedule that is NORMAL, PREMIERE or LAST_BELL. ARCHIVED, SOON
            // and UNKNOWN never count, and an empty list gives false.
            for (schedule in displaySchedules) {
                if (schedule.type == DisplayState.NORMAL ||
                    schedule.type == DisplayState.PREMIERE ||
                    schedule.type == DisplayState.LAST_BELL) {
                    return true
                }
            }

            return false
        }

    /**
     * Both checks run on every read because "and" does not short-circuit; the programme has ended and
     * its catch-up window is still open.
     */
    val isWithinCatchUpWindow: Boolean
        get() = DateTime(tillTimestamp).isBeforeNow and
                /**
                 * Joda's DateTime(long) reads both values as epoch milliseconds, and both
                 * comparisons are strict, so a timestamp equal to now fails its check.
                 */
                DateTime(catchUpTillTimestamp).isAfterNow

    val isProgramme: Boolean
        get() = type == Type.PROGRAMME

    data class DisplaySchedule(
        val sinceTimestamp: Long,
        val tillTimestamp: Long,
        val type: DisplayState
    )

    data class Images(
        val images16x9: List<String>,
        val images1x1: List<String>,
        val images3x4: List<String>,
        val images5x7: List<String>
    )

    data class VodCategory(
        val id: Int,
        val name: String,
        val type: String
    ) {
        /**
         * Prints with the MainCategory label, the same one SectionCategory uses, but it also
         * includes name and type.
         */
        override fun toString(): String = "MainCategory(id=$id, name=$name, type=$type)"
    }

    enum class DisplayState {
        NORMAL,
        ARCHIVED,
        LAST_BELL,
        PREMIERE,
        SOON,
        UNKNOWN
    }

    enum class Type {
        VOD,
        SERIAL,
        EPISODE,
        PROGRAMME,
        OTHER
    }
}
