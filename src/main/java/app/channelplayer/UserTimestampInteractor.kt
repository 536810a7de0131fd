/*
 * Data access for the channel dialog: the stored timestamp and the local user.
 */
package app.channelplayer

import app.model.User2
import source.BaseSource
import xk.Completable
import xk.Single

interface UserTimestampInteractor : BaseSource {
    fun getTimestamp(): Single<Long>
    fun saveTimestamp(timestamp: Long): Completable
    fun getLocalUser(): Single<User2>
}
