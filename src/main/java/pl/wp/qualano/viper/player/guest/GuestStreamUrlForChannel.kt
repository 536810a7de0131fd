/*
 * Mapper returning a copy of the stream whose channel is set to the constructor's channel.
 */
package pl.wp.qualano.viper.player.guest

import model.StreamContract.Stream
import pl.wp.qualano.data.entity.Channel

internal class GuestStreamUrlForChannel(private val channel: Channel) : (Stream) -> Stream {
    override fun invoke(stream: Stream): Stream = stream.copy(channel = channel)
}
