/*
 * Merges every supplied BlockadeView presenter into one group, in the Set's iteration order.
 */
package app.presenters

import app.blockade.BlockadeView
import app.view2.Presenter
import app.core.presenterGroup

abstract class PresenterCollections {
    companion object {
        fun combinePresenters(presenters: Set<@JvmSuppressWildcards Presenter<BlockadeView>>): Presenter<BlockadeView> =
            presenterGroup(*presenters.toTypedArray())
    }
}
