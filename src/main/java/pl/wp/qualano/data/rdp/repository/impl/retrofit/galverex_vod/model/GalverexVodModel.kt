/*
 * Describes the shape of a VOD item as Gson reads it from JSON, as one data class with nested data
 * classes for its sub-objects and lists. Every property except the three ids is nullable, so a
 * missing key leaves it null. Property names match the JSON keys unless SerializedName renames
 * them. Images is shared by the item's images, its artworks and its logo, and season reuses the
 * model from the season package.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_vod.model

import com.google.gson.annotations.SerializedName
import pl.wp.qualano.data.rdp.repository.impl.retrofit.galverex_season.model.GalverexSeasonModel

data class GalverexVodModel(
    val id: Int,
    val chatEnabled: Boolean?,
    val displaySchedules: List<DisplaySchedule>?,
    val duration: Int?,
    val hd: Boolean?,
    val images: Images?,
    val logo: Logo?,
    val lead: String?,
    val mainCategory: MainCategory?,
    val payable: Boolean?,
    val payableSince: String?,
    val rating: Int?,
    val ratingEmbedded: Boolean?,
    val showRecommendations: Boolean?,
    val since: String?,
    val till: String?,
    val catchupTill: String?,
    val slug: String?,
    val title: String?,
    val type: String?,
    val uhd: Boolean?,
    val webUrl: String?,
    val year: Int?,
    val description: String?,
    val genres: List<Genre>?,
    val bundles: List<Bundle>?,
    val live: Live?,
    val countries: List<Country>?,
    val number: Int?,
    val episodeNumber: Int?,
    val season: GalverexSeasonModel?,
    val programRecordingId: Int?,
    val source: String?,
    val artworks: Images?,
    val subtitles: List<Subtitles>?,
    val audioTracks: List<AudioTrack>?,
    val persons: Persons?,
    val categories: List<Category>?
) {

    data class DisplaySchedule(
        val since: String?,
        val till: String?,
        val type: String?
    )

    /**
     * The JSON keys are aspect ratios such as "16x9", which are not legal Kotlin names, so
     * SerializedName maps each list of Image entries to a named property.
     */
    data class Images(
        @SerializedName("16x9") val images16x9: List<Image>?,
        @SerializedName("1x1") val images1x1: List<Image>?,
        @SerializedName("3x4") val images3x4: List<Image>?,
        @SerializedName("5x7") val images5x7: List<Image>?
    )

    data class Image(
        val templateUrl: String?,
        val url: String?
    )

    data class Logo(
        val images: Images?
    )

    data class MainCategory(
        val id: Int,
        val name: String?,
        val slug: String?,
        val type: String?
    )

    data class Genre(
        val name: String?
    )

    data class Bundle(
        val externalUid: String?,
    )

    /**
     * Holds its own bundles and payable flag, separate from the item's fields of the same names.
     */
    data class Live(
        val externalUid: String?,
        val bundles: List<Bundle>?,
        val payable: Boolean?
    )

    data class Country(
        val name: String?
    )

    data class Subtitles(
        val language: String?
    )

    data class AudioTrack(
        val language: String?,
        val type: String?
    )

    /**
     * The JSON groups people by role under upper-case keys. Only DIRECTOR, SCRIPTWRITER and ACTOR
     * are read; Gson skips other keys.
     */
    data class Persons(
        @SerializedName("DIRECTOR") val directors: List<Person>?,
        @SerializedName("SCRIPTWRITER") val scriptwriters: List<Person>?,
        @SerializedName("ACTOR") val actors: List<Person>?
    )

    data class Person(
        val id: Int,
        val name: String?,
        val role: String?
    )

    data class Category(
        val name: String?
    )
}
