/*
 * Contract between the settings screen and AtvSettingsPresenter: the event streams the presenter
 * subscribes to in attachView, and the display calls it makes back.
 */
package pl.wp.qualano.viper.androidtv.settings

import app.home.cards.SettingsCard
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import app.model.User
import com.hannesdorfmann.mosby.mvp.MvpView
import jy.ErrorView
import views.SwipeEventSource

interface AtvSettingsView : MvpView, ErrorView, SwipeEventSource {
    fun showSettingsCards(settingsCards: List<SettingsCard>)
    fun onViewDetached()
    fun logoutClicks(): Observable<Unit>
    fun showVersion(versionName: String)
    fun logoutConfirmations(): Observable<Unit>
    fun confirmRemoveAccountClicks(): Observable<Unit>
    /**
     * Unlike the other event sources, this is exposed as a PublishSubject, so code holding the
     * view can push welcome requests into it.
     */
    fun welcomeRequests(): PublishSubject<Unit>
    fun showUser(user: User)
    fun userStatusRequests(): Observable<Unit>
    fun showLoading()
    fun showInitialState()
    fun accountRemovalConfirmations(): Observable<Unit>
    fun showUserEmail(userEmail: String)
    fun hideUserEmail()
}
