/*
 * Screen contract for the picker. The presenter pushes sorted channels and toggles loading. It
 * reads the selection-change and save-click streams, and pulls the selected channels on demand.
 */
package app.velmetec

import jy.ErrorView
import views.SwipeEventSource
import pl.wp.qualano.data.entity.Channel
import com.hannesdorfmann.mosby.mvp.MvpView
import io.reactivex.Completable
import io.reactivex.Observable

interface VelmeTecView : MvpView, ErrorView, SwipeEventSource {

    fun persistChannels(channels: List<Channel>): Completable

    fun getSaveClicks(): Observable<Unit>

    fun getSelectedChannels(): List<Channel>

    fun getSelectionChanges(): Observable<Unit>

    fun showLoading()

    fun hideLoading()
}
