/*
 * Guest screen contract: login and register click streams plus play, stop, reset and error calls.
 */
package qualano.guest

import jy.ErrorView
import io.reactivex.Observable
import com.hannesdorfmann.mosby.mvp.MvpView
import pl.wp.qualano.data.entity.Channel

interface GuestView : MvpView, ErrorView {
    fun hideError()
    fun resetState()
    fun loginClicks(): Observable<Unit>
    fun registerClicks(): Observable<Unit>
    fun playChannel(channel: Channel)
    fun stop()
}
