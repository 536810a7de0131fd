/*
 * Supplies the data a package-selection dialog needs: the locally stored user, a user refreshed
 * from the remote repository, fixed attribute sets for premium and freemium packages, and the
 * cheapest package from a use case. Every dependency is a lateinit field filled by member
 * injection in inject(), so inject() must run before any other method.
 */
package pl.wp.qualano.viper.select_package

import io.reactivex.Observable
import javax.inject.Inject
import pl.wp.qualano.data.entity.User
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.user_details.UserDetailsSpecification
import pl.wp.qualano.di.DIProvider
import pl.wp.qualano.packages.freemiumPackageAttributes
import pl.wp.qualano.packages.premiumPackageAttributes
import pl.wp.qualano.util.flatMapCompletableWithValue
import pl.wp.qualano.viper.androidtv._util.usecase.GetCheapestPackageUsecase

class SelectPackageDialogInteractor
@Inject constructor() : f.f.a.a.a.a(), SelectPackageInteractor {

	@Inject
	lateinit var remoteUserRepository: Repository<User>

	@Inject
	lateinit var remoteUserDetailsSpecification: UserDetailsSpecification

	@Inject
	lateinit var localUserRepository: Repository<User>

	@Inject
	lateinit var localUserDetailsSpecification: UserDetailsSpecification

	@Inject
	lateinit var getCheapestPackageMayBeBoughtUsecase: GetCheapestPackageUsecase

	// Fills the lateinit fields from the Rdp component; calling any getter before this throws
	// UninitializedPropertyAccessException.
	override fun inject() = DIProvider.getRdp().inject(this)

	// Reads only the local store, with no network call, taking the first user matching the local
	// specification.
	override fun getLocalUser() = localUserRepository.first(localUserDetailsSpecification)

	// Fetches the user remotely and stores it in the local repository before emitting it
	override fun refreshUser() = remoteUserRepository.first(remoteUserDetailsSpecification)
			.flatMapCompletableWithValue { localUserRepository.update(it) }
			.singleOrError()

	// Emits the shared premium attribute value once and then completes.
	override fun getPremiumPackageAttributes() = Observable.just(premiumPackageAttributes)

	// Emits the freemium attribute value once and then completes.
	override fun getRegularPackageAttributes() = Observable.just(freemiumPackageAttributes)

	// Delegates entirely to the use case, so its result type and error behaviour come from
	// execute().
	override fun getCheapestPackage() = getCheapestPackageMayBeBoughtUsecase.execute()

}
