/*
 * Declares a query, called like a function, that returns an Observable of channel-package lists.
 */
package eldalia

import pl.wp.qualano.data.entity.ChannelPackage
import io.reactivex.Observable

interface EldaLiaQuery {

    operator fun invoke(): Observable<List<ChannelPackage>>
}
