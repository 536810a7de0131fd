/*
 * Companion factories for the card verification screen: one merges every supplied presenter into a
 * single group, the other asks the visibility factory for this screen's tracker.
 */
package app.presenters

import app.cardverification.CardVerificationView
import app.view2.Presenter
import app.visibility.ScreenVisibilityFactory
import util.presenterGroup

abstract class CardVerificationPresenters {
    companion object {
        /**
         * The Set is spread into presenterGroup, so group order is the Set's iteration order.
         */
        fun combinePresenters(presenters: Set<@JvmSuppressWildcards Presenter<CardVerificationView>>): Presenter<CardVerificationView> =
            presenterGroup(*presenters.toTypedArray())

        fun createCardVerificationPresenter(factory: ScreenVisibilityFactory): Presenter<CardVerificationView> =
            factory.createScreenTracker("weryfikacja_karty")
    }
}
