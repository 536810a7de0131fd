/*
 * Delegates each interactor call straight to a repository, without caching.
 */
package app.channelplayer

import app.model.User2
import app.calvano.CalvaNoStore
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.user_details.UserDetailsSpecification
import xk.Completable
import xk.Single
import app.ui2.BaseInteractor

/**
 * Timestamps come from CalvaNoStore; the user is the first match for the user details
 * specification.
 */
class UserTimestampInteractorImpl(private val localUserRepository: Repository<User2>,
                                  private val userDetailsSpecification: UserDetailsSpecification,
                                  private val timestampRepository: CalvaNoStore) : BaseInteractor(), UserTimestampInteractor {

    override fun getTimestamp() = timestampRepository.get()

    override fun saveTimestamp(timestamp: Long) = timestampRepository.saveTimestamp(timestamp)

    /**
     * Fails instead of completing empty when no user matches. In checkPlaybackAllowed that failure
     * ends as false, so the dialog is not required.
     */
    override fun getLocalUser(): Single<User2> = localUserRepository.first(userDetailsSpecification).singleOrError()
}
