package pl.wp.qualano.data.rdp.repository.impl.retrofit.epg_program.model

import com.google.gson.annotations.SerializedName

/**
 * @see EpgProgram
 */
data class EpgProgramModel(
    @SerializedName("entry_id")
    val id: Int?,
    @SerializedName("id")
    val entryId: String?,
    val stationId: Int?,
    val title: String?,
    @SerializedName("shortDescription")
    val genre: String?,
    @SerializedName("startTime")
    val startTimestamp: Long?,
    @SerializedName("endTime")
    val endTimestamp: Long?
)
