/*
 * Describes one scheduled program in the form Gson parses it. Every field is nullable, so any key
 * missing from the response leaves that field null.
 */
package pl.wp.qualano.data.rdp.repository.impl.retrofit.program.model

import com.google.gson.annotations.SerializedName

data class ProgramModel(val id: String?,
                        val title: String?,
                        @SerializedName("start_time") val startTime: Long?,
                        @SerializedName("end_time") val endTime: Long?,
                        @SerializedName("runtime") val durationInMinutes: String?,
                        val genres: List<String>?,
                        val channel: String?,
                        @SerializedName("channel_id") val channelId: String?,
                        val description: String?,
                        val year: String?,
                        val country: String?)
