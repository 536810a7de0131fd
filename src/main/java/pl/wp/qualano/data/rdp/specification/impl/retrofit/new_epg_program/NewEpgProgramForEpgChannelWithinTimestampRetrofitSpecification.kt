/*
 * Asks the mobile_program endpoint for one station's programs at a single instant and treats a
 * not-found reply as an empty schedule instead of a failure. The millisecond timestamp is
 * converted to seconds and sent as both ends of the range. The nested Factory narrows the base
 * factory's return type to this class, and the nested API interface is the Retrofit proxy that
 * getResults creates.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.new_epg_program

import pl.wp.qualano.data.rdp.repository.impl.retrofit.new_epg_program.model.NewEpgProgramsResultModel
import pl.wp.qualano.data.rdp.repository.impl.retrofit.new_epg_program.model.NewEpgProgramsResultModelForStationData
import pl.wp.qualano.data.rdp.specification.base.epg_program.EpgProgramForStationIdWithinTimestampSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.RetrofitSpecification

import pl.wp.qualano.util.errorSingle
import core.isNotFound
import core.justSingle

import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path

import io.reactivex.Single

class NewEpgProgramForEpgChannelWithinTimestampRetrofitSpecification(
    private val stationId: Int,
    private val timestamp: Long
) : EpgProgramForStationIdWithinTimestampSpecification, RetrofitSpecification {

    /**
     * Integer division truncates, so a timestamp of 90500 ms becomes 90 and is used for both
     * timestampFrom and timestampTo.
     */
    override fun getResults(retrofit: Retrofit): Single<*> =
        retrofit
            .create(NewEpgProgramsForEpgChannelApiCall::class.java)
            .getProgramsForChannel(
                timestampFrom = timestamp / 1000L,
                timestampTo = timestamp / 1000L,
                channelId = stationId
            )
            .E { e ->
                if (e.isNotFound()) {
                    // A not-found throwable becomes one station entry with an empty data list,
                    // which keeps the same result shape as a successful reply.
                    justSingle(
                        NewEpgProgramsResultModel(
                            result = listOf(
                                NewEpgProgramsResultModelForStationData(
                                    data = emptyList()
                                )
                            )
                        )
                    )
                } else {
                    // Every other throwable is passed on unchanged.
                    errorSingle(e)
                }
            }

    interface Factory : EpgProgramForStationIdWithinTimestampSpecification.Factory {

        override fun create(
            stationId: Int,
            timestamp: Long
        ): NewEpgProgramForEpgChannelWithinTimestampRetrofitSpecification
    }

    interface NewEpgProgramsForEpgChannelApiCall {

        @GET("mobile_program/{id}/{timestampFrom}/{timestampTo}")
        fun getProgramsForChannel(
            @Path("timestampFrom") timestampFrom: Long,
            @Path("timestampTo") timestampTo: Long,
            @Path("id") channelId: Int
        ): Single<NewEpgProgramsResultModel>
    }
}
