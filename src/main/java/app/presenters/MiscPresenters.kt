/*
 * Combines the supplied set with presenterList rather than presenterGroup, in the Set's iteration
 * order.
 */
package app.presenters

import misc.MiscView
import app.view2.Presenter
import util.presenterList

abstract class MiscPresenters {
    companion object {
        fun combinePresenters(presenters: Set<@JvmSuppressWildcards Presenter<MiscView>>): Presenter<MiscView> =
            presenterList(*presenters.toTypedArray())
    }
}
