/*
 * Filter predicate that lets through only non-empty channel lists.
 */
package pl.wp.qualano.viper.player.notification

import pl.wp.qualano.data.entity.Channel

internal object GetChannels : (List<Channel>) -> Boolean {

    override fun invoke(channels: List<Channel>): Boolean = channels.isNotEmpty()
}
