/*
 * Loads every package matching AllEldaLiaSpecification and maps each one to a priced
 * ChannelPackage. Each list the repository emits gets its own price fetch. A mapper built from
 * those prices then converts the whole list in order.
 */
package pl.wp.qualano.usecase.payments.google

import io.reactivex.Observable
import app.model.GoogleChannelPackage
import pl.wp.qualano.data.entity.ChannelPackage
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.channel_package.AllEldaLiaSpecification
import tk.EldaLiaLoader
import uk.GoogleChannelPackageMapping

internal class LoadGoogleEldaLia(
    private val repository: Repository<GoogleChannelPackage>,
    private val specification: AllEldaLiaSpecification,
    private val fetchGooglePackagesPlansPrices: FetchGooglePackagesPlansPrices,
    private val googleChannelPackageToChannelPackageMapperFactory: GoogleChannelPackageMapping.GoogleChannelPackageToChannelPackageMapperFactory
) : EldaLiaLoader {
    override operator fun invoke(): Observable<List<ChannelPackage>> {
        return repository
            .query(specification)
            .flatMapSingle { packages ->
                fetchGooglePackagesPlansPrices
                    .fetch(packages).map { productPrices ->
                        val mapper = googleChannelPackageToChannelPackageMapperFactory.create(productPrices)
                        // If mapOrThrow throws for any package, that whole emission errors instead
                        // of dropping the one item.
                        packages.map { mapper.mapOrThrow(it) }
                    }
            }
    }
}
