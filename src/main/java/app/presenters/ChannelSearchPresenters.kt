/*
 * Supplies ChannelSearchView presenters: one function merges the given set into one presenter with
 * presenterGroup, and the other builds the screen tracker from ScreenVisibilityFactory under a
 * fixed screen name.
 */
package app.presenters

import core.presenterGroup
import app.visibility.ScreenVisibilityFactory
import app.view2.Presenter
import channelsearch.ChannelSearchView

abstract class ChannelSearchPresenters {
    companion object {
        fun mergePresenters(
            presentersSet: Set<@JvmSuppressWildcards Presenter<ChannelSearchView>>
        ): Presenter<ChannelSearchView> {
            return presenterGroup(*presentersSet.toTypedArray())
        }

        fun createFromFactory(factory: ScreenVisibilityFactory): Presenter<ChannelSearchView> {
            return factory.createScreenTracker("wyszukaj_kanal")
        }
    }
}
