/*
 * Builds one TVODDetails per raw vod model, keeping the input order and dropping nothing. Missing
 * strings become empty, and a missing year or duration becomes 0. Person and category names are
 * collected into sets with null names removed, so duplicate names collapse. Thumbnail and poster
 * take the first URL from the 16x9 artworks and the 5x7 images via mapToImageUrlList, falling back
 * to an empty string.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_vod.repository

import pl.wp.qualano.data.rdp.repository.base.retrofit.BaseRetrofitRepository
import pl.wp.qualano.data.rdp.repository.impl.retrofit._util.BaseRetrofitFactory
import pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_vod.mapper.mapToImageUrlList
import pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_vod.model.GalverexVodModel
import pl.wp.qualano.tvod_details.model.TVODDetails

internal class RetrofitTVODDetailsRepository(
    retrofitFactory: BaseRetrofitFactory
) : BaseRetrofitRepository<TVODDetails, List<GalverexVodModel>>(retrofitFactory) {

    override fun map(model: List<GalverexVodModel>): List<TVODDetails> {
        return model.map { vod ->
            TVODDetails(
                id = vod.id,
                title = vod.title.orEmpty(),
                description = vod.lead.orEmpty(),
                categories = vod.categories.orEmpty()
                    .filterNot { it.name == "rakuten-tv" }
                    .mapNotNull { it.name }
                    .toSet(),
                directors = vod.persons?.directors.orEmpty()
                    .mapNotNull { it.name }
                    .toSet(),
                writers = vod.persons?.scriptwriters.orEmpty()
                    .mapNotNull { it.name }
                    .toSet(),
                castMembers = vod.persons?.actors.orEmpty()
                    .mapNotNull { it.name }
                    .toSet(),
                year = vod.year ?: 0,
                ageRating = when (vod.rating) {
                    // Only the exact ratings 7, 12, 16 and 18 map to a restriction. Null or any
                    // other value, for example 15, yields ANY.
                    7 -> TVODDetails.AgeRating.AGE_7
                    12 -> TVODDetails.AgeRating.AGE_12
                    16 -> TVODDetails.AgeRating.AGE_16
                    18 -> TVODDetails.AgeRating.AGE_18
                    else -> TVODDetails.AgeRating.ANY
                },
                thumbnailUrl = vod.artworks?.images16x9
                    ?.mapToImageUrlList
                    ?.firstOrNull().orEmpty(),
                posterUrl = vod.images?.images5x7
                    ?.mapToImageUrlList
                    ?.firstOrNull().orEmpty(),
                durationSeconds = vod.duration ?: 0,
                availableAudioTracks = vod.audioTracks?.groupBy {
                    // Tracks are grouped by their language code, and a null audioTracks list ends
                    // as an empty set. Tracks with a null language share one group, which the
                    // following step discards.
                    it.language
                }?.mapNotNull {
                    it.key?.let { key -> key to it.value }
                }?.map { (language: String, audioTracks: List<GalverexVodModel.AudioTrack>) ->
                    if (audioTracks.size == 1 || audioTracks.isEmpty()) {
                        // A language with exactly one track becomes a SingleAudioTrack whatever
                        // its type string is, so its variant is not kept.
                        TVODDetails.AudioTrack.SingleAudioTrack(language)
                    } else {
                        // With two or more tracks, for example two "pl" tracks typed ORIGINAL and
                        // LECTOR, the result is a VariedAudioTrack holding both variants. Unknown
                        // type strings are skipped and repeated types collapse in the set, so the
                        // variant set can hold fewer than two entries or be empty.
                        TVODDetails.AudioTrack.VariedAudioTrack(
                            language,
                            audioTracks.mapNotNull {
                                when (it.type) {
                                    "ORIGINAL" -> TVODDetails.AudioTrack.Variant.ORIGINAL
                                    "LECTOR" -> TVODDetails.AudioTrack.Variant.LECTOR
                                    "DUBBING" -> TVODDetails.AudioTrack.Variant.DUBBING
                                    "AUDIO_DESCRIPTION" -> TVODDetails.AudioTrack.Variant.AUDIO_DESCRIPTION
                                    else -> null
                                }
                            }.toSet()
                        )
                    }
                }.orEmpty().toSet(),
                availableSubtitlesLanguageCodes = vod.subtitles.orEmpty()
                    .mapNotNull { it.language }
                    .toSet()
            )
        }
    }
}
