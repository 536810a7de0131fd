/*
 * Defines what the main presenter offers its host: streams of titles, links, push startup
 * channels, background time and sleep state, plus commands that open tabs, EPG channels, dialogs
 * and screens. MainPresenter2 implements it against an AppCompatActivity.
 */
package pl.wp.qualano.viper.main

import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import io.reactivex.Observable
import he.MvpViewBase
import org.joda.time.DateTime
import pl.wp.qualano.data.bundle.PushStartupChannel
import pl.wp.qualano.receiver.sleep_state.SleepState

interface MainView : MvpViewBase<AppCompatActivity> {
    fun observeTitle(): Observable<String>
    fun observeUriLinks(): Observable<Uri>
    fun observeDynamicLinks(): Observable<PendingDynamicLinkData>
    fun observePushStartupChannel(): Observable<PushStartupChannel>

    fun observeBackgroundTime(): Observable<Long>
    fun observeSleepState(): Observable<SleepState>

    fun openEpgTab()
    fun openEpgChannel(channelId: Int, initialDateTime: DateTime)

    fun openTvTab()

    fun openSettingsTab()

    fun openBuyPackageTab()

    fun openLibraryTab()

    fun showAgreementsBlockade()
    fun showLiteCoverBottomSheet()
    fun showAtvValbeLia()
    fun showPinLogin()
    fun showAllChannels()
    fun showVelmeTec()

    /**
     * MainPresenter2 answers from a device-type check that is cached on the first call.
     */
    fun isTablet(): Boolean

    fun showNavigationBanner()

    fun finishTask()
}
