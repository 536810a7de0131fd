/*
 * Exposes carousel state: Loading first, then one Loaded list. Fetched items are kept if their
 * user type matches and the clock lies inside their visibility window, then mapped to state items.
 * Errors go to the given handler.
 */
package pl.wp.qualano.carousel.internal.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.clock.Clock
import pl.wp.qualano.carousel.internal.model.CarouselState
import contentsource.ItemsSupplier
import contentsource.UserTypeSupplier
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn

internal class CarouselViewModel(
    getCarouselItems: ItemsSupplier,
    getCurrentUserType: UserTypeSupplier,
    clock: Clock,
    coroutineExceptionHandler: CoroutineExceptionHandler,
) : ViewModel() {
    /**
     * Upstream stays collected for five seconds after the last subscriber leaves.
     */
    val state: StateFlow<CarouselState> =
        flow {
            val initialList = getCarouselItems()

            // The current user type is queried again for every item.
            val filteredList = initialList.filter { item -> item.userType == getCurrentUserType() }

            // Bounds are exclusive and the clock is read anew per check: with start 100 and end
            // 200, time 150 keeps an item, while 100 or 200 drops it.
            val timeFilteredList =
                filteredList
                    .filter { item -> item.startDateVisibilityTimestamp < clock.currentTimeMillis() }
                    .filter { item -> item.endDateVisibilityTimestamp > clock.currentTimeMillis() }

            val resultList = timeFilteredList.map { carouselItem -> carouselItem.toItem() }
            emit(CarouselState.Loaded(resultList))
        }.stateIn(
            CoroutineScope(viewModelScope.coroutineContext + coroutineExceptionHandler),
            SharingStarted.WhileSubscribed(5_000L),
            CarouselState.Loading,
        )
}
