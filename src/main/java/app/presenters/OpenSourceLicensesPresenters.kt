/*
 * Companion factories for the licenses screen, whose view type is LibrariesView imported under the
 * alias OpenSourceLicensesView; one groups every supplied presenter, the other obtains a tracker
 * for "licencje_open_source".
 */
package app.presenters

import app.openlicenses.LibrariesView as OpenSourceLicensesView
import app.view2.Presenter
import app.visibility.ScreenVisibilityFactory
import app.core.presenterGroup

abstract class OpenSourceLicensesPresenters {
    companion object {
        fun combinePresenters(presentersSet: Set<@JvmSuppressWildcards Presenter<OpenSourceLicensesView>>): Presenter<OpenSourceLicensesView> =
            presenterGroup(*presentersSet.toTypedArray())

        fun createOpenSourceLicensesPresenter(factory: ScreenVisibilityFactory): Presenter<OpenSourceLicensesView> =
            factory.createScreenTracker("licencje_open_source")
    }
}
