/*
 * Accepts only INVISIBLE events, which make the presenter dispose its advert fetch.
 */
package pl.wp.qualano.viper.epg_channel_list

import io.reactivex.functions.Predicate
import pl.wp.qualano.data.event.ScreenVisibilityEvent

object InvisibleEventFilter : Predicate<ScreenVisibilityEvent> {
    override fun test(it: ScreenVisibilityEvent) = it == ScreenVisibilityEvent.INVISIBLE
}
