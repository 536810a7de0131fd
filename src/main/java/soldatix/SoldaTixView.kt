/*
 * Day-tab screen view that exposes day-tab selections and refresh-request events and can show
 * errors.
 */
package soldatix

import io.reactivex.Observable
import com.hannesdorfmann.mosby.mvp.MvpView
import pl.wp.qualano.data.entity.DayItem
import jy.ErrorView
import views.SwipeEventSource

interface SoldaTixView : MvpView, ErrorView, SwipeEventSource {

    val dayTabSelections: Observable<DayItem>

    val refreshRequests: Observable<Unit>

}
