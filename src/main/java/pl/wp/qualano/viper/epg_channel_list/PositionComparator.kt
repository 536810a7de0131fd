/*
 * Sorts adverts by ascending position, for example 4 before 11, by subtracting the two positions.
 */
package pl.wp.qualano.viper.epg_channel_list

import java.util.Comparator
import pl.wp.qualano.data.entity.AdWithPosition

object PositionComparator : Comparator<AdWithPosition> {
    override fun compare(first: AdWithPosition, second: AdWithPosition) = first.position - second.position
}
