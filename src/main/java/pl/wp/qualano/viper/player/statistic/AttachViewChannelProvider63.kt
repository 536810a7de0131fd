/*
 * Supplies the Channel fixed at construction whenever it is invoked.
 */
package pl.wp.qualano.viper.player.statistic

import pl.wp.qualano.data.entity.Channel

/**
 * Get channel
 */
class AttachViewChannelProvider63(val channel: Channel) : () -> Channel {

    override fun invoke(): Channel = channel

}
