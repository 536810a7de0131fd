/*
 * Implements the agreements-header interactor contract by delegating each call to the injected
 * repositories, specifications and GDPR config setter. Every method returns an RxJava type built
 * from one or two calls and adds no schedulers of its own, so the caller picks threads and must
 * subscribe for anything to run.
 */
package pl.wp.qualano.viper.agreements_header

import model.Agreements
import app.model.User

import app.ui2.BaseInteractor

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.agreements.AgreementsSpecification
import pl.wp.qualano.data.rdp.specification.base.channel.AllFreeChannelsCountSpecification
import pl.wp.qualano.data.rdp.specification.base.user_details.UserDetailsSpecification
import app.core.flatMapCompletableToItem
import pl.wp.qualano.util.gdpr.GdprConfigSetter
import pl.wp.qualano.util.gdpr.GdprEvent

import contract.AgreementsHeaderInteractorContract

/**
 * @see AgreementsHeaderPresenter
 */
class AgreementsHeaderInteractor(
    private val countRepository: Repository<Int>,
    private val allChannelsCountSpecification: AllFreeChannelsCountSpecification,
    private val agreementsRepository: Repository<Agreements>,
    private val agreementsSpecificationFactory: AgreementsSpecification.Factory,
    private val localUserRepository: Repository<User>,
    private val remoteUserRepository: Repository<User>,
    private val remoteUserDetailsSpecification: UserDetailsSpecification,
    private val gdprConfigSetter: GdprConfigSetter
) : BaseInteractor(),
    AgreementsHeaderInteractorContract {

    /**
     * Fetches the user from the remote repository and passes it to the local repository's update
     * inside flatMapCompletableToItem. singleOrError then fails if the remote source yields no
     * user or more than one.
     */
    override fun refreshUser(): Single<User> =
        remoteUserRepository.first(remoteUserDetailsSpecification)
            .flatMapCompletableToItem { localUserRepository.update(it) }
            .singleOrError()

    override fun applyGdprEvent(gdprEvent: GdprEvent): Completable =
        gdprConfigSetter.applyConfig(gdprEvent.configFactory())

    /**
     * The specification built by the factory carries the agreements to be stored.
     */
    override fun updateAgreements(agreements: Agreements): Completable =
        agreementsRepository.update(agreementsSpecificationFactory.create(agreements))

    /**
     * Returns the count stream unchanged; the presenter adds the timeout.
     */
    override fun countAllChannels(): Observable<Int> =
        countRepository.count(allChannelsCountSpecification)

}
