/*
 * Reads the time held in a Timed wrapper around a Player, converted to milliseconds, and discards
 * the Player itself.
 */
package pl.wp.qualano.viper.player.statistic

import io.reactivex.functions.Function
import io.reactivex.schedulers.Timed
import java.util.concurrent.TimeUnit
import pl.wp.player.Player

internal object DurationMillisMapper : Function<Timed<Player>, Long> {

    override fun apply(parameterRealtimeMillisWithStartSeekToEndSeek: Timed<Player>) = parameterRealtimeMillisWithStartSeekToEndSeek.time(TimeUnit.MILLISECONDS)

}
