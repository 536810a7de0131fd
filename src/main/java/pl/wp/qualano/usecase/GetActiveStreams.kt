/*
 * Contract for fetching active streams, emitted once as a list.
 */
package pl.wp.qualano.usecase

import pl.wp.qualano.data.entity.ActiveStream
import io.reactivex.Single

interface GetActiveStreams {
    operator fun invoke(): Single<List<ActiveStream>>
}
