package app.zalrinia.cover

import jy.ErrorView
import com.hannesdorfmann.mosby.mvp.MvpView
import io.reactivex.Observable

/**
 * Cover screen inputs; dismissDialog closes the cover after a navigation.
 */
interface CoverView : MvpView, ErrorView {

    fun observeSelectionCode(): Observable<Int>

    fun observeRejectionTrigger(): Observable<Unit>

    fun observeCoverClicks(): Observable<Unit>

    fun dismissDialog()

}
