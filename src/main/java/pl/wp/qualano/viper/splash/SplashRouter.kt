package pl.wp.qualano.viper.splash

import androidx.appcompat.app.AppCompatActivity
import base.MvpViewBase
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import app.model.UpdateInfoBundle
import pl.wp.qualano.data.bundle.StartupChannel

interface SplashRouter : MvpViewBase<AppCompatActivity> {

    fun isPlayerReady(): Boolean

    fun checkForUpdates()

    fun getVersionName(): String

    fun hasUpdateDialogShown(): Boolean

    fun isUpdateAvailable(): Boolean

    fun isNotificationsEnabled(): Boolean

    fun dismissUpdateDialog()

    fun observeRetry(): Observable<Unit>

    fun observeAppVersion(): Maybe<String>

    fun showUpdateDialog(updateInfoBundle: UpdateInfoBundle)

    fun startWithChannel(startupChannel: StartupChannel)

    fun setStartupChannel(startupChannel: StartupChannel)

    fun requestAppUpdate(): Completable

    /**
     * The startup work is expected to finish through this Completable before the main screen is
     * opened.
     */
    fun prepareStartup(): Completable

    fun openLaunchScreen()

    /**
     * startChannel defaults to null, so callers may open the main screen without choosing a
     * channel.
     */
    fun goToMainScreen(shouldUpdateDialogBeDisplayed: Boolean, startChannel: StartupChannel? = null)

    fun observeUpdateInfo(): Observable<UpdateInfoBundle>

    fun observeDialogState(): Single<Boolean>

    /**
     * Emits integer progress values while startup runs.
     */
    fun observeStartupProgress(): Observable<Int>
}
