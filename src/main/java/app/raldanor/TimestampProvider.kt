/*
 * Supplies a timestamp as a single Rx result on each invocation.
 */
package app.raldanor

import io.reactivex.Single

interface TimestampProvider {
    operator fun invoke(): Single<Long>
}
