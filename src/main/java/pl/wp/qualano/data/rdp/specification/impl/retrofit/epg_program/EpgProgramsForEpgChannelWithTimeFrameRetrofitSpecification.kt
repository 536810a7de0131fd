package pl.wp.qualano.data.rdp.specification.impl.retrofit.epg_program

import io.reactivex.Single

import org.joda.time.DateTime
import org.joda.time.DateTimeConstants

import app.model.MelsaLixWithTimeFrame
import pl.wp.qualano.data.rdp.repository.impl.retrofit.epg_program.model.EpgProgramModel
import pl.wp.qualano.data.rdp.repository.impl.retrofit.epg_program.model.EpgProgramsResultModel
import pl.wp.qualano.data.rdp.specification.base.epg_program.EpgProgramsForEpgChannelWithTimeFrameSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.RetrofitSpecification
import pl.wp.qualano.util.TimeUtil
import pl.wp.qualano.util.handleError
import pl.wp.qualano.util.isNetworkError
import pl.wp.qualano.util.singleError
import pl.wp.qualano.util.singleOf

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
        // The endpoint takes Unix seconds, so milliseconds are divided by 1000; for example
        // 1500000000999 ms becomes 1500000000, dropping the fractional second.
        return apiCall.getProgramsForChannel(
                melsaLixWithTimeFrame.dateTimeFrom.millis / DateTimeConstants.MILLIS_PER_SECOND,
                melsaLixWithTimeFrame.dateTimeTo.millis / DateTimeConstants.MILLIS_PER_SECOND,
                melsaLixWithTimeFrame.melsaLix.joinToString(separator = ",") { it.id.toString() })
                .map { EpgProgramsResultModel(it) }
                .map { removeOldProgramsAndSortAscending(it, melsaLixWithTimeFrame.dateTimeFrom) }
                .onErrorResumeNext { throwable: Throwable ->
                    throwable.handleError()
                    // Network failures are turned into an empty program list so the guide still
                    // renders; any other error is passed on after handleError runs.
                    if (throwable.isNetworkError()) {
                        singleOf(EpgProgramsResultModel(epgProgramList = listOf()))
                    } else {
                        singleError(throwable)
                    }
                }

    }

    private interface EpgProgramsForEpgChannelApiCall {

        /**
         * The start timestamp is a path segment, while the end time and the comma-joined channel
         * ids are query parameters.
         */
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
                        ?.filter { TimeUtil.toMillis(it.endTimestamp ?: 0L) > dateTimeFrom.millis }
                        ?.sortedBy { it.startTimestamp }
        )
    }

}
