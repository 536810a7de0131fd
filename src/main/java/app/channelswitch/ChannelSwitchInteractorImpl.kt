/*
 * Implements the channel-switch interactor by handing each call to an injected source. Timestamps
 * are read from and saved to the restriction timestamp store, and user details come from the user
 * repository queried with the user-details specification.
 */
package app.channelswitch

import app.core.RemoteConfigSource
import app.model.User2
import app.restriction.RestrictionTimestampStore
import io.reactivex.Observable
import io.reactivex.Single
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.user_details.UserDetailsSpecification
import app.ui2.BaseInteractor

class ChannelSwitchInteractorImpl(private val userRepository: Repository<User2>,
                                  private val userDetailsSpecification: UserDetailsSpecification,
                                  private val remoteConfigProvider: RemoteConfigSource,
                                  private val timestampRepository: RestrictionTimestampStore)
    : BaseInteractor(), ChannelSwitchInteractor {

    override fun fetchTimestamp(): Single<Long> = timestampRepository.get()

    /**
     * Queries the repository with the injected specification and returns its first result as an
     * Observable.
     */
    override fun userDetails(): Observable<User2> = userRepository.first(userDetailsSpecification)

    override fun saveTimestamp(timestamp: Long) = timestampRepository.saveTimestamp(timestamp)

}
