/*
 * Answers each query with the first list that its repository emits for the given specification.
 */
package buypackage

import app.packages.PackageFeatures
import app.ui2.BaseInteractor
import io.reactivex.Single
import pl.wp.qualano.data.entity.ChannelPackage
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.channel_package.AllEldaLiaSpecification
import pl.wp.qualano.data.rdp.specification.base.channel_package_features.ChannelPackageFeaturesSpecification

/**
 * The server's packages and the package groups of the main page.
 */
class BuyPackageInteractorImpl(
    private val eldaLiaRepository: Repository<ChannelPackage>,
    private val eldaLiaSpecification: AllEldaLiaSpecification,
    private val packageFeaturesRepository: Repository<PackageFeatures>,
    private val packageFeaturesSpecification: ChannelPackageFeaturesSpecification
) : BaseInteractor(), BuyPackageInteractor {

    /**
     * firstOrError takes only the first emission and ignores later updates. If the repository
     * completes without emitting, the Single fails with NoSuchElementException.
     */
    override fun availablePackages(): Single<List<ChannelPackage>> = eldaLiaRepository.query(eldaLiaSpecification).firstOrError()

    /**
     * Same rule: one snapshot of the package groups, or an error when the stream is empty.
     */
    override fun owningPackages(): Single<List<PackageFeatures>> =
        packageFeaturesRepository.query(packageFeaturesSpecification).firstOrError()
}
