package pl.wp.qualano.usecase

import pl.wp.qualano.data.entity.ActiveStream
import app.items.Single

/**
 * Returns the currently active streams as one list.
 */
interface GetActiveStreams {
    operator fun invoke(): Single<List<ActiveStream>>
}
