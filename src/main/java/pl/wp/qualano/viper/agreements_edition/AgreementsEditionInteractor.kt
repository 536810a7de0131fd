/*
 * Connects the agreements-edition contract to repositories and their specifications, and turns
 * each repository stream into a single-result Rx type. The local and remote user repositories work
 * as a pair: refreshUser reads the user from the remote one and writes it into the local one.
 * loadLocalUser reads only the local copy, so it returns whatever the last refresh stored. Saving
 * agreements builds a specification from the factory, and GDPR events become a config for the
 * consent manager.
 */
package pl.wp.qualano.viper.agreements_edition

import app.model.Agreements
import app.model.User

import app.ui2.BaseInteractor

import io.reactivex.Completable
import io.reactivex.Single

import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.agreements.AgreementsSpecification
import pl.wp.qualano.data.rdp.specification.base.channel.AllFreeChannelsCountSpecification
import pl.wp.qualano.data.rdp.specification.base.user_details.UserDetailsSpecification
import app.core.flatMapCompletableToItem
import app.gdpr.GdprConsentManager
import pl.wp.qualano.util.gdpr.GdprEvent

import ui.AgreementsEditionContract

class AgreementsEditionInteractor(
        private val countRepository: Repository<Int>,
        private val allChannelsCountSpecification: AllFreeChannelsCountSpecification,
        private val agreementsRepository: Repository<Agreements>,
        private val agreementsSpecificationFactory: AgreementsSpecification.Factory,
        private val remoteUserRepository: Repository<User>,
        private val remoteUserDetailsSpecification: UserDetailsSpecification,
        private val localUserRepository: Repository<User>,
        private val localUserDetailsSpecification: UserDetailsSpecification,
        private val gdprConfigSetter: GdprConsentManager
) : BaseInteractor(), AgreementsEditionContract {
    /**
     * Only the first emitted user is kept, and if the local stream completes with no user, the
     * Single fails with NoSuchElementException.
     */
    override fun loadLocalUser(): Single<User> =
            localUserRepository.first(localUserDetailsSpecification).firstOrError()

    /**
     * The fetched user is written to the local repository before the result is emitted, so a later
     * loadLocalUser sees the refreshed data.
     */
    override fun refreshUser() =
            remoteUserRepository
                    .first(remoteUserDetailsSpecification)
                    .flatMapCompletableToItem { localUserRepository.update(it) }
                    .firstOrError()

    /**
     * The event's configFactory() result goes straight to the consent manager, and whatever
     * updateConfig returns is this method's result.
     */
    override fun applyGdprEvent(gdprEvent: GdprEvent) =
            gdprEvent.configFactory().let(gdprConfigSetter::updateConfig)

    /**
     * The factory wraps the agreements in a specification, so the repository receives a
     * specification rather than the raw model.
     */
    override fun saveAgreements(agreements: Agreements): Completable =
            agreementsRepository.update(agreementsSpecificationFactory.create(agreements))

    /**
     * Only the first count is taken, so later emissions from the repository are ignored.
     */
    override fun countAllFreeChannels() = countRepository
            .count(allChannelsCountSpecification)
            .firstOrError()
}
