/*
 * Function object passed to doOnSuccess that moves the given timeline presenter to the current
 * local time.
 */
package pl.wp.qualano.viper.main.epg_screen

import org.joda.time.LocalTime
import pl.wp.qualano.viper.epg_timeline.EpgTimelinePresenter

internal object SetNowOnTimeline : (EpgTimelinePresenter) -> Unit {
    override fun invoke(timelinePresenter: EpgTimelinePresenter): Unit = with(timelinePresenter) {
        setTime(LocalTime.now())
    }
}
