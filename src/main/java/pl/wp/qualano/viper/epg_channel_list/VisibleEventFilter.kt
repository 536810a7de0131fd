/*
 * Accepts only VISIBLE events, each of which starts a fresh advert-fetch subscription.
 */
package pl.wp.qualano.viper.epg_channel_list

import io.reactivex.functions.Predicate
import pl.wp.qualano.data.event.ScreenVisibilityEvent

object VisibleEventFilter : Predicate<ScreenVisibilityEvent> {
    override fun test(it: ScreenVisibilityEvent) = it == ScreenVisibilityEvent.VISIBLE
}
