/*
 * Supplies the products screen's list adapter and presenters. The adapter gets its own diff config
 * and click holder. Every contributed Presenter<ProductsView> is merged into one group, and a
 * screen tracker for the all-packages screen is one of the presenters offered.
 */
package app.products

import androidx.recyclerview.widget.AsyncDifferConfig
import app.core.presenterGroup
import app.image.ImageLoader
import app.visibility.ScreenVisibilityFactory
import app.list.ListItem
import playlist.adapter.ItemAdapter
import list.diff.ItemDiffCallback
import app.view2.Presenter
import productsview.ProductsView
import subjects.SubjectHolder

abstract class ProductsModule {

    companion object {

        /**
         * Each call builds a new AsyncDifferConfig and a new click SubjectHolder, so no two
         * adapters share diffing or click state.
         */
        fun createAdapter(imageLoader: ImageLoader): ItemAdapter {
            val diffConfig =
                AsyncDifferConfig.Builder(ItemDiffCallback()).build()
            val clicksSubjectHolder = SubjectHolder<List<ListItem>>()
            return ItemAdapter(
                mAsyncListDiffer = diffConfig,
                mClicksSubjectHolder = clicksSubjectHolder,
                mImageLoader = imageLoader
            )
        }

        fun provideCompositePresenter(
            presenters: Set<@JvmSuppressWildcards Presenter<ProductsView>>
        ): Presenter<ProductsView> = presenterGroup(*presenters.toTypedArray())

        fun provideAllProductsPresenter(
            factory: ScreenVisibilityFactory
        ): Presenter<ProductsView> = factory.createScreenTracker(
            "pakiety_wszystkie_pakiety"
        )
    }
}
