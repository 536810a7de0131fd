/*
 * Fetches EPG programs for a set of channels within a time frame through Retrofit, sending the
 * frame bounds in seconds and the channel ids comma-joined. The raw list is wrapped in a result
 * model, stripped of programs that ended by the frame start, and sorted by start time. Not-found
 * errors turn into an empty result, while other errors propagate.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.epg_program

import io.reactivex.Single
import org.joda.time.DateTime
import app.model.MelsaLixWithTimeFrame
import pl.wp.qualano.data.rdp.repository.impl.retrofit.epg_program.model.EpgProgramModel
import pl.wp.qualano.data.rdp.repository.impl.retrofit.epg_program.model.EpgProgramsResultModel
import pl.wp.qualano.data.rdp.specification.base.epg_program.EpgProgramsForEpgChannelWithTimeFrameSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.RetrofitSpecification
import pl.wp.qualano.util.isNotFoundError
import pl.wp.qualano.util.reportError
import pl.wp.qualano.util.secondsToMillis
import pl.wp.qualano.util.toSingle
import pl.wp.qualano.util.toSingleError
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

internal data class EpgProgramsForMelsaLixWithTimeFrameRetrofitSpecification(
        private val melsaLixWithTimeFrame: MelsaLixWithTimeFrame
): EpgProgramsForEpgChannelWithTimeFrameSpecification, RetrofitSpecification {
    override fun getResults(retrofit: Retrofit): Single<EpgProgramsResultModel> {
        val call = retrofit.create(
                EpgProgramsForEpgChannelApiCall::class.java)

        // the API takes timestamps in seconds
        return call.getProgramsForChannel(
                melsaLixWithTimeFrame.start.millis / 1000,
                melsaLixWithTimeFrame.end.millis / 1000,
                melsaLixWithTimeFrame.melsaLix.joinToString(",") { it.id.toString() })
                .map { EpgProgramsResultModel(it) }
                .map { removeOldProgramsAndSortAscending(it, melsaLixWithTimeFrame.start) }
                .onErrorResumeNext {
                    // Every error is reported before the code decides whether to recover from it.
                    reportError(it)
                    // A not-found response means there are no programs, so it yields an empty list
                    // instead of failing the Single.
                    if (isNotFoundError(it)) EpgProgramsResultModel(emptyList()).toSingle()
                    else it.toSingleError<EpgProgramsResultModel>()
                }!!
    }

    /**
     * Keeps programs whose end timestamp, passed through secondsToMillis, is later than the frame
     * start; a null end is treated as 0. A null program list stays null.
     */
    private fun removeOldProgramsAndSortAscending(model: EpgProgramsResultModel, time: DateTime): EpgProgramsResultModel =
            model.copy(model.epgProgramList
                    ?.filter { secondsToMillis(it.endTimestamp ?: 0L) > time.millis }
                    ?.sortedBy { it.startTimestamp })

    private interface EpgProgramsForEpgChannelApiCall {

        // The start goes into the path and the end goes into ets, both in seconds; ids carries the
        // comma-joined channel ids.
        @GET("programs/{timestampFrom}")
        fun getProgramsForChannel(
                @Path("timestampFrom") timestampFrom: Long,
                @Query("ets") ets: Long,
                @Query("ids") ids: String): Single<List<EpgProgramModel>>
    }
}
