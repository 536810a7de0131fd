/*
 * Companion factories for the library screen: combinePresenters wraps every supplied presenter
 * into one group in the Set's iteration order, and createLibraryPresenter obtains a tracker for
 * "biblioteka".
 */
package app.presenters

import library.LibraryScreen
import app.view2.Presenter
import app.visibility.ScreenVisibilityFactory
import app.core.presenterGroup

abstract class LibraryPresenters {
    companion object {
        fun combinePresenters(presenters: Set<@JvmSuppressWildcards Presenter<LibraryScreen>>): Presenter<LibraryScreen> =
            presenterGroup(*presenters.toTypedArray())

        fun createLibraryPresenter(factory: ScreenVisibilityFactory): Presenter<LibraryScreen> =
            factory.createScreenTracker("biblioteka")
    }
}
