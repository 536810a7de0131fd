/*
 * Lists the operations a splash flow needs from its host activity. These are checks on the device
 * and the launch extras, navigation to the welcome, onboarding or main screens with an optional
 * startup channel, and Rx sources for resume events, update info, update result codes and the
 * recommendations work.
 */
package pl.wp.qualano.viper.splash

import androidx.appcompat.app.AppCompatActivity
import he.MvpViewBase
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import app.model.UpdateInfoBundle
import pl.wp.qualano.data.bundle.StartupChannel

interface SplashRouter : MvpViewBase<AppCompatActivity> {

    fun hasRecommendationsChannelExtra(): Boolean

    fun finishTask()

    val playServicesVersion: String

    fun hasDynamicLink(): Boolean

    fun isTabletDevice(): Boolean

    fun isTvDevice(): Boolean

    fun openWelcome()

    fun getResumeEvents(): Observable<Unit>

    fun getRecommendationsChannel(): Maybe<String>

    fun handleUpdateInfo(updateInfoBundle: UpdateInfoBundle)

    fun openTvOnboarding(channel: StartupChannel?)

    fun openWelcomeTv(channel: StartupChannel?)

    fun updateCompletable(): Completable

    fun runRecommendationsUpdate(): Completable

    fun scheduleRecommendationUpdates()

    /**
     * The channel defaults to null, so callers may leave it out.
     */
    fun openMainScreen(forceRestart: Boolean, channel: StartupChannel? = null)

    fun getUpdateInfoEvents(): Observable<UpdateInfoBundle>

    /**
     * Gives a single answer instead of an event stream.
     */
    fun observeUpdateAvailable(): Single<Boolean>

    fun getUpdateResultCodes(): Observable<Int>
}
