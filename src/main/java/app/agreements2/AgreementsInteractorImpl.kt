/*
 * Implements the agreements operations by forwarding each call to an injected repository or to the
 * GDPR consent manager. Saving builds a specification from the agreements through a factory.
 * Syncing reads the user from the remote repository and writes it into the local one. Counting
 * queries a fixed free-channel specification. No state is held besides the injected collaborators.
 */
package app.agreements2

import app.gdpr.GdprConsentManager
import app.ui2.BaseInteractor
import app.model.Agreements
import app.model.User
import app.core.flatMapCompletableToItem
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.agreements.AgreementsSpecification
import pl.wp.qualano.data.rdp.specification.base.channel.AllFreeChannelsCountSpecification
import pl.wp.qualano.data.rdp.specification.base.user_details.UserDetailsSpecification
import pl.wp.qualano.util.gdpr.GdprEvent

class AgreementsInteractorImpl(val countRepository: Repository<Int>,
                               val allChannelsCountSpecification: AllFreeChannelsCountSpecification,
                               val agreementsRepository: Repository<Agreements>,
                               val agreementsSpecificationFactory: AgreementsSpecification.Factory,
                               val localUserRepository: Repository<User>,
                               val remoteUserRepository: Repository<User>,
                               val remoteUserDetailsSpecification: UserDetailsSpecification,
                               val gdprConfigSetter: GdprConsentManager) : BaseInteractor(), AgreementsInteractor {

    override fun countFreeChannels(): Observable<Int> {
        return countRepository.count(allChannelsCountSpecification)
    }

    override fun saveAgreements(agreements: Agreements): Completable {
        val specification = agreementsSpecificationFactory.create(agreements)
        return agreementsRepository.update(specification)
    }

    /**
     * singleOrError makes the result fail with NoSuchElementException if the chain ends empty, or
     * with IllegalArgumentException if it yields more than one user.
     */
    override fun syncLocalUser(): Single<User> {
        return remoteUserRepository.first(remoteUserDetailsSpecification)
                .flatMapCompletableToItem(::updateLocalUser)
                .singleOrError()
    }

    private fun updateLocalUser(user: User): Completable {
        return localUserRepository.update(user)
    }

    /**
     * The event carries a factory that is invoked on every call, so a fresh config is built each
     * time before the manager applies it.
     */
    override fun applyGdprConfig(gdprEvent: GdprEvent): Completable {
        return gdprConfigSetter.updateConfig(gdprEvent.configFactory.invoke())
    }
}
