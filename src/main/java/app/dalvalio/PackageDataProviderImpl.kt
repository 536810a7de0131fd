/*
 * Backs each provider read with one delegate call and no transformation: the user comes from the
 * local repository, both attribute lists from the package list source, and the cheapest package
 * from the use case.
 */
package app.dalvalio

import app.model.PackageAttribute
import app.model.User2
import io.reactivex.Observable
import io.reactivex.Single
import pl.wp.qualano.data.entity.ChannelPackage
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.user_details.UserDetailsSpecification
import pl.wp.qualano.viper.androidtv._util.usecase.CheapestChannelPackageUseCase
import purchase.packages.PackageListSource
import baseinteractor.BaseInteractor

class PackageDataProviderImpl(
    private val remoteUserRepository: Repository<User2>,
    private val remoteUserDetailsSpecification: UserDetailsSpecification,
    private val localUserRepository: Repository<User2>,
    private val localUserDetailsSpecification: UserDetailsSpecification,
    private val getCheapestPackageMayBeBoughtUsecase: CheapestChannelPackageUseCase,
    private val selectPackageAttributesRepository: PackageListSource
) : BaseInteractor(), PackageDataProvider {

    /**
     * Emits whatever the local repository yields as the first match for the local user-details
     * specification.
     */
    override fun getUser(): Observable<User2> =
        localUserRepository.first(localUserDetailsSpecification)

    /**
     * The premium list is converted with toObservable so both attribute reads share the Observable
     * type of getUser.
     */
    override fun getPackageAttributes(): Observable<List<PackageAttribute>> =
        selectPackageAttributesRepository.getPremiumPackages().toObservable()

    /**
     * The default list is the freemium set, not the premium one.
     */
    override fun getDefaultPackageAttributes(): Observable<List<PackageAttribute>> =
        selectPackageAttributesRepository.getFreemiumPackages().toObservable()

    /**
     * Passes the use case's Single through as is, so its errors reach the caller unchanged.
     */
    override fun getCheapestPackage(): Single<ChannelPackage> =
        getCheapestPackageMayBeBoughtUsecase.loadCheapestPackage()
}
