/*
 * Gson fills this class from one program's JSON object using the SerializedName keys; properties
 * without that annotation, such as title, genre, category and countries, are matched by their own
 * names.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.new_epg_program.model

import com.google.gson.annotations.SerializedName

data class NewEpgProgramModel(
    @SerializedName(value = "entry_id")
    val id: Int?,
    @SerializedName(value = "id")
    val entryId: String?,
    @SerializedName(value = "channel_id")
    val stationId: Int?,
    val title: String?,
    val genre: String?,
    @SerializedName(value = "start")
    val startTime: String?,
    @SerializedName(value = "end")
    val endTime: String?,
    @SerializedName(value = "photo")
    val photos: List<EpgProgramPhotoModel>?,
    val category: String,
    @SerializedName(value = "long_description")
    val longDescription: String?,
    @SerializedName(value = "short_description")
    val shortDescription: String?,
    @SerializedName("production_year")
    val year: String,
    val countries: List<String>
)
