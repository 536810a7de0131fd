/*
 * Builds SearchResultsAdapter with a differ whose background work runs inline and with an
 * ImageLoader proxy that answers null to every call. The test then replaces or changes the items
 * and reads them back once the main looper has run the differ's result.
 */
package app.search.adapter

import android.app.Application
import android.os.Looper
import androidx.recyclerview.widget.AsyncDifferConfig
import app.image.ImageLoader
import app.list.ListItem
import app.list.item.ClearRecentSearchesItem
import app.list.item.RecentSearchItem
import app.list.item.RecentSearchesHeaderItem
import app.model.RecentSearch
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/** A recent search removed from the search screen's list leaves the others; the last one takes the header and the clear row with it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RecentSearchRowsTest {

    @Test
    fun `removing recent searches one by one empties the list`() {
        val adapter = SearchResultsAdapter(AsyncDifferConfig.Builder(SearchItemDiffCallback()).setBackgroundThreadExecutor(Runnable::run).build(),
            AdapterDelegatesManager(), Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ImageLoader::class.java)) { _, _, _ -> null } as ImageLoader)
        val (news, film) = listOf("News", "Film").map { RecentSearchItem(RecentSearch(it, null)) }
        // Runs the change, idles the main looper so the differ commits the new list, then returns
        // the adapter's items.
        fun rows(change: () -> Unit): List<ListItem> = change().let { shadowOf(Looper.getMainLooper()).idle(); adapter.items }

        rows { adapter.items = listOf(RecentSearchesHeaderItem, news, film, ClearRecentSearchesItem) }
        // Calling addRecentSearchItem with an item already in the list removes it: news goes,
        // while the header, film and the clear row stay.
        assertEquals(listOf(RecentSearchesHeaderItem, film, ClearRecentSearchesItem), rows { adapter.addRecentSearchItem(news) })
        // Removing film, the last search, leaves no rows at all.
        assertEquals(emptyList<ListItem>(), rows { adapter.addRecentSearchItem(film) })
    }
}
