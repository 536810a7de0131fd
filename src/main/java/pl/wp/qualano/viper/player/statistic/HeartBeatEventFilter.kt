/*
 * Lets through only PLAYING_HEART_BEAT event types and drops every other player event type.
 */
package pl.wp.qualano.viper.player.statistic

import io.reactivex.functions.Predicate
import pl.wp.player.PlayerEventType

internal object HeartBeatEventFilter : Predicate<PlayerEventType> {

    override fun test(parameterType: PlayerEventType) = parameterType == PlayerEventType.PLAYING_HEART_BEAT
}
