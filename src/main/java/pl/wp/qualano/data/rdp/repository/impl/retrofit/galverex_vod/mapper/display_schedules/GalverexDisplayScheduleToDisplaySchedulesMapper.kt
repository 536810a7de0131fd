/*
 * Converts a schedule model holding optional ISO-8601 date strings and a type string into the
 * domain display schedule. Dates become epoch milliseconds and the type string becomes a
 * DisplayState.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_vod.mapper.display_schedules

import org.joda.time.DateTime
import pl.wp.qualano.data.entity.vod.GalverexVod
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_vod.model.GalverexVodModel

internal class GalverexDisplayScheduleToDisplaySchedulesMapper :
    BaseMapper<GalverexVodModel.DisplaySchedule, GalverexVod.DisplaySchedule>() {

    /**
     * A null string gives -1 as the no-date value. A non-null string goes to Joda's
     * DateTime.parse, which throws on text it cannot parse, and that exception propagates out of
     * mapOrReturnNull.
     */
    private fun mapStringDateTimeToTimestamp(isoDateTime: String?): Long {
        return isoDateTime?.let { DateTime.parse(it).millis } ?: -1L
    }

    /**
     * Type matching is exact and case-sensitive, so "normal", null or any unlisted value becomes
     * UNKNOWN.
     */
    override fun mapOrReturnNull(
        from: GalverexVodModel.DisplaySchedule
    ): GalverexVod.DisplaySchedule =
        GalverexVod.DisplaySchedule(
            sinceTimestamp = mapStringDateTimeToTimestamp(from.since),
            tillTimestamp = mapStringDateTimeToTimestamp(from.till),
            type = when (from.type) {
                "NORMAL" -> GalverexVod.DisplayState.NORMAL
                "ARCHIVED" -> GalverexVod.DisplayState.ARCHIVED
                "PREMIERE" -> GalverexVod.DisplayState.PREMIERE
                "SOON" -> GalverexVod.DisplayState.SOON
                "LAST_BELL" -> GalverexVod.DisplayState.LAST_BELL
                else -> GalverexVod.DisplayState.UNKNOWN
            }
        )
}
