/*
 * Implements the agreements interactor by handing each call to an injected repository or to the
 * consent manager, using fixed specifications or one built from the given agreements. Every read
 * takes the first emission of a repository stream through firstOrError, so an empty stream reaches
 * subscribers as an error instead of a value. observeAgreementsSaved ties the two user stores
 * together: it reads the remote user, writes it to the local store through saveLocalUser, and
 * yields a User.
 */
package app.agreements

import app.core.flatMapCompletableToItem
import app.gdpr.GdprConsentManager
import app.model.Agreements
import app.model.User
import app.ui2.BaseInteractor
import io.reactivex.Completable
import io.reactivex.Single
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.agreements.AgreementsSpecification
import pl.wp.qualano.data.rdp.specification.base.channel.AllFreeChannelsCountSpecification
import pl.wp.qualano.data.rdp.specification.base.user_details.UserDetailsSpecification
import pl.wp.qualano.util.gdpr.GdprEvent

class GdprConsentRepository(
    private val freeChannelsCountRepository: Repository<Int>,
    private val allChannelsCountSpecification: AllFreeChannelsCountSpecification,
    private val agreementsRepository: Repository<Agreements>,
    private val agreementsSpecificationFactory: AgreementsSpecification.Factory,
    private val remoteUserRepository: Repository<User>,
    private val remoteUserDetailsSpecification: UserDetailsSpecification,
    private val localUserRepository: Repository<User>,
    private val localUserDetailsSpecification: UserDetailsSpecification,
    private val gdprConfigSetter: GdprConsentManager,
) : BaseInteractor(), AgreementsInteractor {

    /**
     * Only the first count emitted is used; later updates from the count stream are dropped.
     */
    override fun observeChannelsAmount(): Single<Int> =
        freeChannelsCountRepository.count(
                specification = allChannelsCountSpecification,
            )
            .firstOrError()

    override fun saveAgreements(agreements: Agreements): Completable =
        agreementsRepository.update(agreementsSpecificationFactory.create(agreements))

    /**
     * The remote read comes first and the local write follows it, so observeAgreements can read
     * what was written here.
     */
    override fun observeAgreementsSaved(): Single<User> =
        remoteUserRepository.first(remoteUserDetailsSpecification)
            .flatMapCompletableToItem { user ->
                saveLocalUser(user)
            }
            .firstOrError()

    /**
     * Reads only the local store and never the remote one.
     */
    override fun observeAgreements(): Single<User> =
        localUserRepository.first(localUserDetailsSpecification).firstOrError()

    /**
     * A new config is built from the event on each call and handed to the consent manager.
     */
    override fun sendGdprEvent(gdprEvent: GdprEvent): Completable =
        gdprConfigSetter.updateConfig(gdprEvent.configFactory())

    private fun saveLocalUser(user: User): Completable =
        localUserRepository.update(user)
}
