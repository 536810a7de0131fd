/*
 * Source of the playable TV stream for a channel, used by the guest presenter.
 */
package qualano.guest

import app.model.PlayableStream
import io.reactivex.Single
import pl.wp.qualano.data.entity.Channel
import source.BaseSource

interface GuestStreamInteractor : BaseSource {
    fun getStreamForChannel(channel: Channel): Single<PlayableStream.TvStream>
}
