package contract

import app.packages.PackageCard
import com.hannesdorfmann.mosby.mvp.MvpView
import io.reactivex.Observable
import jy.ErrorView
import pl.wp.qualano.data.entity.ChannelPackage
import pl.wp.qualano.data.event.ScreenVisibilityEvent

/**
 * View of the TV package list: shows the packages and emits the cards the user picks.
 */
interface PackageListView : MvpView, ErrorView {
    fun show(packages: List<ChannelPackage>)
    fun getEvents(): Observable<PackageCard>
    fun getScreenVisibilityEvents(): Observable<ScreenVisibilityEvent>
}
