package cellularusage

import com.hannesdorfmann.mosby.mvp.MvpView
import io.reactivex.Observable
import jy.ErrorView

/**
 * The mobile-data question: allowing turns mobile data use on, refusing turns it off.
 */
interface CellularUsageView : MvpView, ErrorView {
    fun turnOnEvents(): Observable<Unit>

    fun turnOffEvents(): Observable<Unit>

    fun dismiss()
}
