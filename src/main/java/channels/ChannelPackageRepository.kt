/*
 * Declares fetching a ChannelPackage by integer id as an RxJava Observable.
 */
package channels

import pl.wp.qualano.data.entity.ChannelPackage

import io.reactivex.Observable

interface ChannelPackageRepository {

    fun fetchPackage(packageId: Int): Observable<ChannelPackage>
}
