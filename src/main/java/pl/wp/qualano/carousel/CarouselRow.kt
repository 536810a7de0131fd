/*
 * A Leanback list row that fills its adapter from a shared view model once the carousel state
 * reaches Loaded, then, while attached to a rows fragment, opens clicked items through the URI
 * resolver and auto-advances the selection. The init block loads items and completes hasItems.
 * onAttach suspends on hasItems, polls for the row's grid view, then loops with no exit of its
 * own, so its caller's scope must be cancelled to stop it.
 */
package pl.wp.qualano.carousel

import android.content.Context
import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import contentsource.UriResolver
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import pl.wp.qualano.carousel.internal.model.CarouselState
import pl.wp.qualano.carousel.internal.ui.compose.ComposeCardPresenter
import pl.wp.qualano.carousel.internal.ui.leanback.WrappedAdapter
import pl.wp.qualano.carousel.internal.viewmodel.CarouselViewModel

class CarouselRow(
    activityContext: Context,
    private val navigateToUri: UriResolver,
    private val coroutineExceptionHandler: CoroutineExceptionHandler,
) : ListRow(
    CarouselRow::class.hashCode().toLong(),
    HeaderItem("Najważniejsze w ExampleTV"),
    WrappedAdapter(
        ComposeCardPresenter(),
    ),
) {

    /**
     * Taken from the activity's store, so every row built for the same activity gets the same
     * CarouselViewModel instance.
     */
    private val viewModel = ViewModelProvider(activityContext as ViewModelStoreOwner).get(CarouselViewModel::class)

    /**
     * Completes with true if at least one item was loaded and false for an empty list; onAttach
     * waits on it before doing anything.
     */
    val hasItems = CompletableDeferred<Boolean>()

    init {
        (activityContext as LifecycleOwner).lifecycleScope.launch {
            // Only the first Loaded state is used; later emissions never reach the adapter.
            val loadedItems = viewModel.state
                .filterIsInstance<CarouselState.Loaded>()
                .first()
                .items

            (adapter as WrappedAdapter).addAll(0, loadedItems)
            hasItems.complete(loadedItems.isNotEmpty())
        }
    }

    suspend fun onAttach(
        parent: RowsSupportFragment,
        positionInParent: Int,
        itemClicks: Flow<Any?>,
        itemSelections: Flow<Any?>,
    ) {
        // The row view may not be bound yet when onAttach runs, so this polls every 100 ms and
        // waits indefinitely if no ListRowPresenter view holder appears.
        suspend fun awaitCarouselView(): HorizontalGridView {
            var carouselView: HorizontalGridView? = null
            while (carouselView == null) {
                carouselView = (parent.getRowViewHolder(positionInParent) as? ListRowPresenter.ViewHolder)?.gridView
                delay(100)
            }
            return carouselView
        }

        coroutineScope {
            if (!hasItems.await()) return@coroutineScope

            launch {
                itemClicks.filterIsInstance<CarouselState.Item>().collect {
                    try {
                        navigateToUri.resolve(it.url)
                    } catch (exception: Exception) {
                        // Failures are handed to the handler rather than rethrown, so one bad URL
                        // does not stop click collection.
                        coroutineExceptionHandler.handleException(coroutineContext, exception)
                    }
                }
            }

            // start from a fixed position
            awaitCarouselView().selectedPosition = 500

            with(adapter) {
                var carouselView = awaitCarouselView()
                // Each round waits the selected item's changingTimeInSeconds. A user selection
                // arriving first cancels the timer and the next round starts from the new position
                // without advancing. For example, a 5-second item at position 500 moves to 501
                // after 5 s with no input.
                while (true) {
                    val selectedItem = get(carouselView.selectedPosition) as CarouselState.Item
                    val delayJob = launch {
                        delay(selectedItem.changingTimeInSeconds.seconds)
                    }
                    launch {
                        itemSelections.filterIsInstance<CarouselState.Item>().first()
                        delayJob.cancel()
                    }
                    delayJob.join()
                    if (!delayJob.isCancelled) {
                        awaitCarouselView().setSelectedPositionSmooth(awaitCarouselView().selectedPosition + 1)
                    }
                    carouselView = awaitCarouselView()
                }
            }
        }
    }
}
