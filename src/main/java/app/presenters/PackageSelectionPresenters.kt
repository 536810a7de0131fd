/*
 * Companion factories for the chosen-package screen: one merges every supplied PackageView
 * presenter into a group in Set iteration order, the other obtains a tracker for
 * "pakiety_wybrany_pakiet".
 */
package app.presenters

import app.view2.Presenter
import app.packages2.PackageView
import app.visibility.ScreenVisibilityFactory
import app.core.presenterGroup

abstract class PackageSelectionPresenters {
    companion object {
        fun combinePresenters(presenters: Set<@JvmSuppressWildcards Presenter<PackageView>>): Presenter<PackageView> =
            presenterGroup(*presenters.toTypedArray())

        fun createPackageSelectedPresenter(factory: ScreenVisibilityFactory): Presenter<PackageView> =
            factory.createScreenTracker("pakiety_wybrany_pakiet")
    }
}
