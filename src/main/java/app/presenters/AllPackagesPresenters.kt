/*
 * Supplies PackageListView presenters: the set is spread into presenterGroup to form a single
 * presenter, and the visibility factory builds a screen tracker keyed by a fixed screen name.
 */
package app.presenters

import app.view2.Presenter
import app.visibility.ScreenVisibilityFactory
import core.presenterGroup
import packages.PackageListView

abstract class AllPackagesPresenters {
    companion object {
        fun mergePresenters(
            presenters: Set<@JvmSuppressWildcards Presenter<PackageListView>>
        ): Presenter<PackageListView> {
            return presenterGroup(*presenters.toTypedArray())
        }

        fun createFromFactory(factory: ScreenVisibilityFactory): Presenter<PackageListView> {
            return factory.createScreenTracker("pakiety_wszystkie_pakiety")
        }
    }
}
