/*
 * Converts one VOD model from the API into the app's VOD entity. Every missing value is replaced
 * by a fixed default: -1 for numbers, -1L for timestamps, an empty string, an empty list, false,
 * or an empty image set. The type comes from the injected type mapper, which is asked again when
 * the serial id is worked out. Display schedules go to the injected schedule mapper. Bundles and
 * the payable flag fall back to the live channel's values when the item has none.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_vod.mapper

import app.galverex.model.GalverexSeason
import app.galverex.model.GalverexSerial
import org.joda.time.DateTime
import pl.wp.qualano.data.entity.vod.GalverexVod
import pl.wp.qualano.data.entity.vod.GalverexVod.Type.EPISODE
import pl.wp.qualano.data.entity.vod.GalverexVod.Type.SERIAL
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_season.model.GalverexSeasonModel
import pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_vod.mapper.display_schedules.GalverexDisplayScheduleToDisplaySchedulesMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_vod.mapper.galverex_vod_type.StringToGalverexVodTypeMapper
import pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_vod.model.GalverexVodModel

class GalverexVodModelToGalverexVodMapper internal constructor(
    private val vodTypeMapper: StringToGalverexVodTypeMapper,
    private val displayScheduleMapper: GalverexDisplayScheduleToDisplaySchedulesMapper,
) : BaseMapper<GalverexVodModel, GalverexVod>() {

    /**
     * An external uid that is null or not an integer is dropped, so ["12", "abc", null] gives
     * [12], and a null list gives an empty one.
     */
    private fun mapBundles(from: List<GalverexVodModel.Bundle>?): List<Int> {
        return from?.mapNotNull { it.externalUid?.toIntOrNull() } ?: listOf()
    }

    /**
     * A missing category becomes id -1 with an empty name and type.
     */
    private fun mapCategory(category: GalverexVodModel.MainCategory?): GalverexVod.VodCategory {
        return GalverexVod.VodCategory(
            category?.id ?: -1,
            category?.name ?: "",
            category?.type ?: ""
        )
    }

    private fun mapImages(images: GalverexVodModel.Images?): GalverexVod.Images {
        return GalverexVod.Images(
            images16x9 = images?.images16x9?.mapToImageUrlList.orEmpty(),
            images1x1 = images?.images1x1?.mapToImageUrlList.orEmpty(),
            images3x4 = images?.images3x4?.mapToImageUrlList.orEmpty(),
            images5x7 = images?.images5x7?.mapToImageUrlList.orEmpty()
        )
    }

    /**
     * The logo reuses the image mapping, so its protocol-relative URLs also get https.
     */
    private fun mapLogo(logo: GalverexVodModel.Logo?): GalverexVod.Images {
        return mapImages(logo?.images)
    }

    /**
     * A null season stays null; a season without a serial still gets a serial with id -1 and a
     * null title and type.
     */
    private fun mapSeason(from: GalverexSeasonModel?): GalverexSeason? {
        return from?.let {
            GalverexSeason(
                id = it.id,
                title = it.title.orEmpty(),
                number = it.number ?: -1,
                serial = GalverexSerial(
                    id = it.serial?.id ?: -1,
                    title = it.serial?.title,
                    type = it.serial?.type
                )
            )
        }
    }

    /**
     * A serial is its own serial id; an episode takes the id of its season's serial, or -1 if that
     * is missing; any other type gives -1.
     */
    private fun mapSerialId(from: GalverexVodModel): Int {
        return when (vodTypeMapper.mapOrReturnOther(from.type)) {
            SERIAL -> from.id
            EPISODE -> from.season?.serial?.id ?: -1
            else -> -1
        }
    }

    /**
     * Joda parses an ISO-8601 string into epoch milliseconds; null gives -1L, and a malformed
     * string makes DateTime.parse throw, and the exception leaves this mapper.
     */
    private fun mapStringDateTimeToTimestamp(isoDateTime: String?): Long {
        return isoDateTime?.let {
            DateTime.parse(isoDateTime).millis
        } ?: -1L
    }

    /**
     * The result is never null here. The number is taken from number first, then episodeNumber,
     * and isTVod is true only when the source equals the constant.
     */
    override fun mapOrReturnNull(from: GalverexVodModel): GalverexVod? {
        return GalverexVod(
            id = from.id,
            duration = from.duration ?: -1,
            title = from.title ?: "",
            type = vodTypeMapper.mapOrReturnOther(from.type),
            year = from.year ?: -1,
            displaySchedules = displayScheduleMapper.mapOrSkip(from.displaySchedules.orEmpty()),
            images = mapImages(from.images),
            logo = mapLogo(from.logo),
            mainCategory = mapCategory(from.mainCategory),
            channelId = from.live?.externalUid,
            description = from.description.orEmpty(),
            genres = from.genres?.mapNotNull { it.name }.orEmpty(),
            packageIds = mapBundles(from.bundles ?: from.live?.bundles),
            countries = from.countries?.mapNotNull { it.name }.orEmpty(),
            number = from.number ?: from.episodeNumber ?: -1,
            serialId = mapSerialId(from),
            season = mapSeason(from.season),
            payable = from.payable ?: from.live?.payable ?: false,
            rating = from.rating,
            sinceTimestamp = mapStringDateTimeToTimestamp(from.since),
            tillTimestamp = mapStringDateTimeToTimestamp(from.till),
            catchUpTillTimestamp = mapStringDateTimeToTimestamp(from.catchupTill),
            programRecordingId = from.programRecordingId,
            isTVod = from.source == VOD_SOURCE_RAKUTEN_TV
        )
    }
}
