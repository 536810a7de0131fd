/*
 * Declares the guide's data access: a stream of one channel's programs within its time frame, and
 * a one-shot user lookup.
 */
package program.guide

import app.model.ChannelWithTimeFrame
import app.model.Program
import app.model.User
import source.BaseSource
import io.reactivex.Observable
import io.reactivex.Single

interface ProgramGuideInteractor : BaseSource {
    fun getProgramsForChannel(channelWithTimeFrame: ChannelWithTimeFrame): Observable<List<Program>>
    fun getUserDetails(): Single<User>
}
