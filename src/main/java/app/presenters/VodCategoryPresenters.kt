/*
 * Supplies VodListView presenters: mergePresenters copies the set into an array for the
 * presenterGroup varargs call, and createFromFactory asks ScreenVisibilityFactory for a screen
 * tracker with a fixed name.
 */
package app.presenters

import app.core.presenterGroup
import app.visibility.ScreenVisibilityFactory
import app.view2.Presenter
import pl.wp.qualano.viper.androidtv.vod_list.VodListView

abstract class VodCategoryPresenters {
    companion object {
        fun mergePresenters(
            presenters: Set<@JvmSuppressWildcards Presenter<VodListView>>
        ): Presenter<VodListView> {
            return presenterGroup(*presenters.toTypedArray())
        }

        fun createFromFactory(factory: ScreenVisibilityFactory): Presenter<VodListView> {
            return factory.createScreenTracker("vod_kategoria")
        }
    }
}
