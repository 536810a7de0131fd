/*
 * Dagger module for the program grid. It provides a SearchResultsAdapter built from a
 * SearchItemDiffCallback differ, a new SubjectHolder and the injected ImageLoader. It also folds
 * the ProgramGridPresenters set into one presenter with presenterGroup. Both bindings are
 * presenter-scoped.
 */
package app.presenters

import androidx.recyclerview.widget.AsyncDifferConfig
import app.core.presenterGroup
import app.prinezo.SearchView
import app.image.ImageLoader
import app.search.adapter.SearchItemDiffCallback
import app.search.adapter.SearchResultsAdapter
import dagger.Module
import dagger.Provides
import app.view2.Presenter
import app.list.ListItem
import sb.SubjectHolder

@Module
abstract class ProgramGridModule {

    @Module
    companion object {
        /**
         * Scoped, so every injection within one presenter scope shares this adapter and its
         * SubjectHolder.
         */
        @PresenterScope
        @Provides
        @JvmStatic
        fun createProgramGridAdapter(imageLoader: ImageLoader): SearchResultsAdapter {
            val config: AsyncDifferConfig<ListItem> =
                AsyncDifferConfig.Builder(SearchItemDiffCallback()).build()
            val subjectHolder = SubjectHolder<List<ListItem>>()
            return SearchResultsAdapter(config, subjectHolder, imageLoader)
        }

        /**
         * This module adds no member to the set; all its entries come from IntoSet bindings under
         * ProgramGridPresenters.
         */
        @PresenterScope
        @ProgramGridPresenters
        @Provides
        @JvmStatic
        fun combinePresenters(@ProgramGridPresenters presenters: Set<@JvmSuppressWildcards Presenter<SearchView>>): Presenter<SearchView> =
            presenterGroup(*presenters.toTypedArray())
    }
}
