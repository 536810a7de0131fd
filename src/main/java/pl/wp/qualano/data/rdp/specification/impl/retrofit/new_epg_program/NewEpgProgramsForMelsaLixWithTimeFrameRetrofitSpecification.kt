/*
 * Asks the mobile_program endpoint for the programs of several channels over the time frame held
 * by a MelsaLixWithTimeFrame, and maps a not-found reply to an empty schedule. The start and end
 * dates are converted from milliseconds to seconds. The channel ids are joined into one path
 * segment, so a single request covers all of them.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.new_epg_program

import pl.wp.qualano.data.rdp.repository.impl.retrofit.new_epg_program.model.NewEpgProgramsResultModel
import pl.wp.qualano.data.rdp.repository.impl.retrofit.new_epg_program.model.NewEpgProgramsResultModelForStationData
import pl.wp.qualano.data.rdp.specification.base.epg_program.EpgProgramsForEpgChannelWithTimeFrameSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.RetrofitSpecification

import app.core.AbstractSpecificationFactory
import pl.wp.qualano.util.errorSingle
import core.isNotFound
import core.justSingle

import app.model.MelsaLixWithTimeFrame

import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path

import io.reactivex.Single

class NewEpgProgramsForMelsaLixWithTimeFrameRetrofitSpecification(
    private val melsaLixWithTimeFrame: MelsaLixWithTimeFrame
) : AbstractSpecificationFactory(),
        EpgProgramsForEpgChannelWithTimeFrameSpecification, RetrofitSpecification {

    /**
     * For example, channels with ids 3 and 7 become "3,7", and a start of 7200999 ms becomes 7200
     * seconds because the division truncates.
     */
    override fun getResults(retrofit: Retrofit): Single<*> =
        retrofit
            .create(NewEpgProgramsForEpgChannelApiCall::class.java)
            .getProgramsForChannel(
                timestampFrom = melsaLixWithTimeFrame.startDate.millis / 1000L,
                timestampTo = melsaLixWithTimeFrame.endDate.millis / 1000L,
                channelId = melsaLixWithTimeFrame.channels.joinToString(",") { it.id.toString() }
            )
            .E { e ->
                if (e.isNotFound()) {
                    // The empty result still holds exactly one station entry, even when several
                    // channels were requested, so callers see the same nesting as for a found
                    // schedule.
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
                    // Any throwable other than not-found is re-emitted unchanged.
                    errorSingle(e)
                }
            }


    interface NewEpgProgramsForEpgChannelApiCall {

        @GET("mobile_program/{ids}/{timestampFrom}/{timestampTo}")
        fun getProgramsForChannel(
            @Path("timestampFrom") timestampFrom: Long,
            @Path("timestampTo") timestampTo: Long,
            @Path("ids") channelId: String
        ): Single<NewEpgProgramsResultModel>
    }
}
