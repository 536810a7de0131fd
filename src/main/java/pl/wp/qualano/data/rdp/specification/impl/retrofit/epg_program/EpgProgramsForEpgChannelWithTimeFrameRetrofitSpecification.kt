/*
 * Loads EPG programmes for several channels within a time frame held by the constructor argument.
 * getResults turns the frame into a request, wraps the returned list in EpgProgramsResultModel and
 * removes programmes that ended by the start of the frame. It then sorts the rest by start time.
 * An IOException yields an empty result, while other errors are passed to handleError and
 * re-emitted. As a data class, two instances with equal frames compare equal.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.epg_program

import io.reactivex.Single

import org.joda.time.DateTime
import org.joda.time.DateTimeConstants

import app.model.MelsaLixWithTimeFrame
import pl.wp.qualano.data.rdp.repository.impl.retrofit.epg_program.model.EpgProgramModel
import pl.wp.qualano.data.rdp.repository.impl.retrofit.epg_program.model.EpgProgramsResultModel
import pl.wp.qualano.data.rdp.specification.base.epg_program.EpgProgramsForEpgChannelWithTimeFrameSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.RetrofitSpecification
import app.core.handleError
import app.core.secondsToMillis
import java.io.IOException

import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

data class EpgProgramsForEpgChannelWithTimeFrameRetrofitSpecification(
        private val melsaLixWithTimeFrame: MelsaLixWithTimeFrame
) : EpgProgramsForEpgChannelWithTimeFrameSpecification, RetrofitSpecification {

    override fun getResults(retrofit: Retrofit): Single<EpgProgramsResultModel> {
        val apiCall: EpgProgramsForEpgChannelApiCall =
                retrofit.create(EpgProgramsForEpgChannelApiCall::class.java)
        // Millisecond dates are turned into epoch seconds by integer division, which truncates:
        // 1,500 ms becomes 1. Channel ids are joined with commas, so ids 3 and 7 give "3,7".
        return apiCall.getProgramsForChannel(
                melsaLixWithTimeFrame.startDate.millis / DateTimeConstants.MILLIS_PER_SECOND,
                melsaLixWithTimeFrame.endDate.millis / DateTimeConstants.MILLIS_PER_SECOND,
                melsaLixWithTimeFrame.channels.joinToString(separator = ",") { it.id.toString() })
                .map { EpgProgramsResultModel(it) }
                .map { removeOldProgramsAndSortAscending(it, melsaLixWithTimeFrame.startDate) }
                .onErrorResumeNext { throwable: Throwable ->
                    throwable.handleError()
                    // An IOException becomes an empty programme list, so the subscriber gets a
                    // result rather than an error. handleError has already run for every error.
                    if (throwable is IOException) {
                        Single.just(EpgProgramsResultModel(epgProgramList = listOf()))
                    } else {
                        Single.error(throwable)
                    }
                }

    }

    private interface EpgProgramsForEpgChannelApiCall {

        @GET("programs/{timestampFrom}")
        fun getProgramsForChannel(@Path("timestampFrom") timestampFrom: Long,
                                  @Query("ets") timestampTo: Long,
                                  @Query("ids") ids: String
        ): Single<List<EpgProgramModel>>
    }

    private fun removeOldProgramsAndSortAscending(
            result: EpgProgramsResultModel, dateTimeFrom: DateTime
    ): EpgProgramsResultModel {
        return result.copy(
                epgProgramList = result.epgProgramList
                        ?.filter { (it.endTimestamp ?: 0L).secondsToMillis() > dateTimeFrom.millis }
                        ?.sortedBy { it.startTimestamp }
        )
    }

}
