/*
 * Loads one Google channel package by id and turns it into a ChannelPackage priced from the store.
 * The repository's first match is wrapped in a one-element list, so the list-based price fetcher
 * and mapper factory can be reused. Each package the repository emits triggers its own price
 * fetch.
 */
package pl.wp.qualano.usecase.payments.google

import io.reactivex.Observable
import app.model.GoogleChannelPackage
import pl.wp.qualano.data.entity.ChannelPackage
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.channel_package.ChannelPackageSpecification
import uk.GoogleChannelPackageMapping
import vj.ChannelPackageLoader

internal class LoadGoogleChannelPackage(
    private val repository: Repository<GoogleChannelPackage>,
    private val factory: ChannelPackageSpecification.Factory,
    private val fetchGooglePackagesPlansPrices: FetchGooglePackagesPlansPrices,
    private val googleChannelPackageToChannelPackageMapperFactory: GoogleChannelPackageMapping.GoogleChannelPackageToChannelPackageMapperFactory
) : ChannelPackageLoader {
    override operator fun invoke(packageId: Int): Observable<ChannelPackage> = repository
        .first(factory.create(packageId))
        .map { listOf(it) }
        .flatMapSingle { packages ->
            fetchGooglePackagesPlansPrices.fetch(packages).map { productPrices ->
                val mapper = googleChannelPackageToChannelPackageMapperFactory.create(productPrices)
                // If mapOrThrow throws, the stream errors. first() takes back the single mapped
                // package.
                packages
                    .map { mapper.mapOrThrow(it) }
                    .first()
            }
        }
}
