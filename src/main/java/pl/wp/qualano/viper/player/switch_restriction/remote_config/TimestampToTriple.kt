/*
 * Joins a fetched timestamp with the switch restriction and remaining count already gathered. This
 * produces the triple that the final mapping step destructures in that order.
 */
package pl.wp.qualano.viper.player.switch_restriction.remote_config

import pl.wp.qualano.data.entity.SwitchRestriction

internal class TimestampToTriple(private val switchRestriction: SwitchRestriction,
                                 private val remainingSwitches: Int) : (Long) -> Triple<SwitchRestriction, Int, Long> {

    override fun invoke(timestamp: Long): Triple<SwitchRestriction, Int, Long> = Triple(switchRestriction, remainingSwitches, timestamp)
}
