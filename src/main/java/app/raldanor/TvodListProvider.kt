/*
 * Supplies the list of available TVOD items as a single Rx result.
 */
package app.raldanor

import app.tornetro.AvailableTvod
import io.reactivex.Single

interface TvodListProvider {
    operator fun invoke(): Single<List<AvailableTvod>>
}
