/*
 * Supplies the channel package list screen with user and package data from injected repositories.
 * refreshUser reads the user from the remote repository with the details specification, writes it
 * to the local repository and returns it as a Single. getEldaLia queries packages by the
 * descending position specification and removes payment aliases whose method is not whitelisted.
 * All fields are filled by injectDependencies.
 */
package pl.wp.qualano.viper.channel_package_list

import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject
import pl.wp.qualano.data.entity.ChannelPackage
import pl.wp.qualano.data.entity.User
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.channel_package.AllEldaLiaDescendingPositionSpecification
import pl.wp.qualano.data.rdp.specification.base.user_details.UserDetailsSpecification
import pl.wp.qualano.di.DIProvider
import pl.wp.qualano.util.flatMapUpdate
import pl.wp.qualano.util.paymentPlanWhitelist

class ChannelPackageListInteractor : f.f.a.a.a.a(), ChannelPackageListInteractorContract {

    @Inject
    lateinit var remoteUserRepository: Repository<User>

    @Inject
    lateinit var localUserRepository: Repository<User>

    @Inject
    lateinit var eldaLiaRepository: Repository<ChannelPackage>

    @Inject
    lateinit var eldaLiaSpecification: AllEldaLiaDescendingPositionSpecification

    @Inject
    lateinit var remoteUserDetailsSpecification: UserDetailsSpecification

    override fun injectDependencies() {
        DIProvider.rdp.injectChannelPackageListInteractor(this)
    }

    override fun refreshUser(): Single<User> {
        return remoteUserRepository.first(remoteUserDetailsSpecification)
                .flatMapUpdate { localUserRepository.update(it) }
                .singleOrError()
    }

    override fun getEldaLia(): Observable<List<ChannelPackage>> =
        eldaLiaRepository.query(eldaLiaSpecification).filterAvailablePlans()

    // Keeps only payment plans whose payment method is on the whitelist
    private fun Observable<List<ChannelPackage>>.filterAvailablePlans(): Observable<List<ChannelPackage>> {
        // Packages are kept even when all their aliases are removed. For example, with a whitelist
        // holding only "sms", a package with "sms" and "card" aliases keeps just the "sms" one,
        // and a package with only "card" keeps an empty list.
        return map { packageList ->
            packageList.map { channelPackage ->
                channelPackage.copy(aliases = channelPackage.aliases.filter { paymentPlanWhitelist().contains(it.paymentMethod) })
            }
        }
    }
}
