package app.searchsheet

import com.hannesdorfmann.mosby.mvp.MvpView
import io.reactivex.Observable
import jy.ErrorView
import views.SwipeEventSource

/**
 * The search bottom sheet: reports its settled states, sizes the search for a state and dismisses
 * itself.
 */
interface SearchBottomSheetView : MvpView, ErrorView, SwipeEventSource {

    fun sheetStateChanges(): Observable<Int>

    fun adjustSearchHeight(newState: Int)

    fun dismissSheet()
}
