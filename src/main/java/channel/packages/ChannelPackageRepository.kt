/*
 * Fetches one channel package by id. The id is turned into a specification by the factory, and the
 * generic repository is asked for its first match, returned as an Observable.
 */
package channel.packages

import channel.domain.ChannelPackageSource
import pl.wp.qualano.data.entity.ChannelPackage
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.channel_package.ChannelPackageSpecification
import reactive.Observable

class ChannelPackageRepository(
    private val repository: Repository<ChannelPackage>,
    private val factory: ChannelPackageSpecification.Factory
) : ChannelPackageSource {

    override fun fetchPackage(packageId: Int): Observable<ChannelPackage> =
            repository.first(factory.create(packageId))
}
