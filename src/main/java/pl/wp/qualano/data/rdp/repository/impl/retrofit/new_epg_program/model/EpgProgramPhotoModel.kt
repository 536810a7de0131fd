/*
 * Gson reads one item of a program's "photo" array into this class, filling imgUrl from the key
 * "file".
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.new_epg_program.model

import com.google.gson.annotations.SerializedName

data class EpgProgramPhotoModel(
    @SerializedName(value = "file")
    val imgUrl: String?
)
