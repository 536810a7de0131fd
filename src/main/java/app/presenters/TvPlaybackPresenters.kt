/*
 * Supplies PlayerControl presenters: mergePresenters spreads the set into presenterGroup, and
 * createFromFactory returns the visibility factory's screen tracker, which is a
 * Presenter<PlayerControl> just like the merged result.
 */
package app.presenters

import app.core.presenterGroup
import app.visibility.ScreenVisibilityFactory
import app.view2.Presenter
import pl.wp.qualano.viper.player.PlayerControl

abstract class TvPlaybackPresenters {
    companion object {
        fun mergePresenters(
            presenters: Set<@JvmSuppressWildcards Presenter<PlayerControl>>
        ): Presenter<PlayerControl> {
            return presenterGroup(*presenters.toTypedArray())
        }

        fun createFromFactory(factory: ScreenVisibilityFactory): Presenter<PlayerControl> {
            return factory.createScreenTracker("tv_odtwarzanie")
        }
    }
}
