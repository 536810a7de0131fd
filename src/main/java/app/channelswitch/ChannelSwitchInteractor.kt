/*
 * Declares the data operations behind channel switching: reading and saving a restriction
 * timestamp and streaming user details.
 */
package app.channelswitch

import app.model.User2
import source.BaseSource
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface ChannelSwitchInteractor : BaseSource {

    fun fetchTimestamp() : Single<Long>

    fun userDetails() : Observable<User2>

    fun saveTimestamp(timestamp : Long) : Completable
}
