package eldalia

import pl.wp.qualano.data.entity.ChannelPackage
import reactive.Observable

/**
 * Supplies the list of all channel packages as a stream.
 */
interface EldaLiaQuery {

    fun invoke(): Observable<List<ChannelPackage>>
}
