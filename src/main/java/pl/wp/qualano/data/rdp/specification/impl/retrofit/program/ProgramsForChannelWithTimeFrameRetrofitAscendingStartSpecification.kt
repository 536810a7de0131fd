/*
 * Fetches a channel's programs over a time frame, one day per request. getResults turns the frame
 * into day offsets from today and requests every day. It concatenates the lists, drops programs
 * that ended by the frame's start, sorts the rest by start time and stamps each one with the
 * channel id.
 */
package pl.wp.qualano.data.rdp.specification.impl.retrofit.program

import pl.wp.qualano.util.errorSingle
import app.core.handleError
import app.core.isNotFound
import app.core.justSingle
import app.model.ChannelWithTimeFrame
import org.joda.time.DateTime
import org.joda.time.Days
import pl.wp.qualano.data.rdp.repository.impl.retrofit.program.model.ProgramsResultModel
import pl.wp.qualano.data.rdp.specification.base.program.ProgramsForChannelWithTimeFrameAscendingStartSpecification
import pl.wp.qualano.data.rdp.specification.impl.retrofit.RetrofitSpecification
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path
import io.reactivex.Observable
import io.reactivex.Single

data class ProgramsForChannelWithTimeFrameRetrofitAscendingStartSpecification(
        val channelWithTimeFrame: ChannelWithTimeFrame) : ProgramsForChannelWithTimeFrameAscendingStartSpecification, RetrofitSpecification {

    /**
     * The emitted value is a ProgramsResultModel. If daysRange is empty, reduce emits nothing and
     * toSingle signals NoSuchElementException.
     */
    override fun getResults(retrofit: Retrofit): Single<*> {
        val dateTimeFrom = DateTime(channelWithTimeFrame.startDate)
        val dateTimeTo = DateTime(channelWithTimeFrame.endDate)
        val daysRange = getDaysRangeToFetch(dateTimeFrom, dateTimeTo)
        return Observable.fromIterable(daysRange)
                .flatMapSingle {
                    // flatMapSingle runs all day requests at once and emits each result as it
                    // completes, so days can arrive out of order; the later sort restores the
                    // order.
                    retrofit.create(ProgramsRetrofitSpecificationApiCall::class.java).getChannelProgramsForDay(it, channelWithTimeFrame.channel.id)
                            .onErrorResumeNext { it: Throwable ->
                                it.handleError()
                                // After handleError sees the error, a not-found day becomes an
                                // empty model so the other days still merge; any other error fails
                                // the whole Single.
                                if (it.isNotFound()) ProgramsResultModel(null, emptyList()).justSingle()
                                else it.errorSingle()
                            }
                }
                .reduce { accumulatedResultModel, freshResultModel ->
                    accumulatedResultModel.copy(programs = accumulatedResultModel.programs?.toMutableList()?.apply {
                        // The first emitted model supplies every field except programs. If its
                        // programs is null, the accumulator stays null, and a null fresh list adds
                        // nothing.
                        addAll(freshResultModel.programs
                                ?: return@apply)
                    }?.toList())
                }
                .map { sortAndRemoveOldPrograms(it, dateTimeFrom) }
                .map { mapChannelIdToPrograms(it) }
                .toSingle()
    }

    private fun mapChannelIdToPrograms(programsResultModel: ProgramsResultModel): ProgramsResultModel {
        return programsResultModel.copy(programs = programsResultModel.programs?.map {
            it.copy(channelId = channelWithTimeFrame.channel.id)
        })
    }

    private fun sortAndRemoveOldPrograms(programsResultModel: ProgramsResultModel, dateTimeFrom: DateTime): ProgramsResultModel {
        // A null endTime counts as 0, so that program is dropped. A program ending exactly at
        // dateTimeFrom is dropped as well, because the comparison is strict.
        return programsResultModel.copy(programs = programsResultModel.programs?.filter { (it?.endTime ?: 0) > dateTimeFrom.millis }?.sortedBy { it?.startTime })
    }

    // Day offsets from today that cover the requested time frame.
    private fun getDaysRangeToFetch(dateTimeFrom: DateTime, dateTimeTo: DateTime): IntRange {
        // The start offset is measured from the start of today (withTimeAtStartOfDay), but the end
        // offset is measured from the plain current time, so the two ends can round differently.
        val daysFromNowToDateTimeFrom = Days.daysBetween(DateTime().withTimeAtStartOfDay(), dateTimeFrom).days
        val daysFromNowToDateTimeTo = Days.daysBetween(DateTime(), dateTimeTo).days

        // For example, at noon with a frame running from today 00:00 to 00:00 two days later, the
        // start offset is 0 and the end offset is 1 (1.5 days truncated), giving days 0 and 1.
        return daysFromNowToDateTimeFrom..daysFromNowToDateTimeTo
    }

    interface ProgramsRetrofitSpecificationApiCall {
        @GET("{day}/channel/{channelId}.json")
        fun getChannelProgramsForDay(@Path("day") day: Int, @Path("channelId") channelId: String): Single<ProgramsResultModel>
    }
}
