/*
 * Finds the program for a channel at a given instant by querying the repository with a time frame
 * whose start and end are both that timestamp.
 */
package pl.wp.qualano.usecase

import java.util.Date
import app.model.ChannelWithTimeFrame
import app.model.Program
import pl.wp.qualano.data.entity.Channel
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.program.ProgramsForChannelWithTimeFrameAscendingStartSpecification
import io.reactivex.Observable

class GetCurrentProgram(
    private val specificationFactory: ProgramsForChannelWithTimeFrameAscendingStartSpecification.Factory,
    private val programRepository: Repository<Program>
) {

    /**
     * Any repository error is replaced by an empty Observable, so callers see completion with no
     * program instead of a failure.
     */
    fun getProgramsAt(channel: Channel, timestamp: Long): Observable<Program> =
        programRepository.first(
            specificationFactory.create(
                ChannelWithTimeFrame(
                    channel = channel,
                    startDate = Date(timestamp),
                    endDate = Date(timestamp)
                )
            )
        ).onErrorResumeNext(Observable.empty())
}
