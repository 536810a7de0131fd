package app.raldanor

import io.reactivex.Single

interface TimestampProvider {
    /**
     * Emits one timestamp per subscription.
     */
    fun invoke(): Single<Long>
}
