/*
 * Feeds the Talsano surveys SDK with user traits and screen changes while the service runs. On
 * start it initialises the SDK and sends device traits once, then follows the auth state and sends
 * user traits on every logged-in emission. Screen visibility events become enter and leave screen
 * calls, and survey displays are logged as screen changes. Both Rx subscriptions are held by
 * DisposableService and cleared on stop.
 */
package pl.wp.qualano.service

import app.analytics.events.SurveyDisplayedEvent
import android.content.Context
import app.auth.AuthState
import com.talsano.surveys.SurveyEventListener
import app.core.DeviceTypeChecker
import app.core.trackScreenChange
import device.DeviceInfo
import device.GetDeviceInfo
import io.reactivex.Observable
import io.reactivex.rxkotlin.subscribeBy
import app.logging2.LoggerHub
import app.model.User
import pl.wp.qualano.data.entity.UserType
import pl.wp.qualano.data.event.ScreenVisibilityEvent
import app.mirazo.ScreenVisibilityChangeEvent
import traits.Trait

class UserTraitsService(
    private val context: Context,
    private val authenticationState: Observable<AuthState>,
    private val screenVisibilityChangeEvents: Observable<ScreenVisibilityChangeEvent>,
    private val deviceTypeChecker: DeviceTypeChecker,
    private val getDeviceInfo: GetDeviceInfo,
    private val talsano: TalsanoTracker,
    private val log: LoggerHub,
) : DisposableService() {

    /**
     * Both values are lazy, so they are first read inside the try below and any exception from
     * getting them is reported there.
     */
    private val deviceInfo: DeviceInfo by lazy { getDeviceInfo() }
    private val deviceType: String by lazy { deviceTypeChecker.screenType }

    override fun onStart() {
        // A failing init or device trait call is only reported; the subscriptions below are still
        // set up.
        try {
            talsano.initialize(context)
            talsano.setTraits(
                    listOf(
                            Trait("deviceModel", deviceInfo.model),
                            Trait("platform", deviceInfo.platform),
                            Trait("appVersion", deviceInfo.appVersion),
                            Trait("deviceType", deviceType)
                    )
            )
        } catch (e: Exception) {
            log.report(e)
        }

        // Only LoggedIn states pass ofType, so other auth states send nothing and the last user
        // traits sent stay in place.
        val updateUserTraitsDisposable =
                authenticationState.ofType(AuthState.LoggedIn::class.java)
                        .map { it.extractState() }
                        .subscribeBy(onError = ::logAuthError, onNext = ::sendUserTraits)

        addDisposable(updateUserTraitsDisposable)

        val updateScreenNameDisposable =
                screenVisibilityChangeEvents.subscribeBy(
                        onError = ::logTraitsError,
                        onNext = ::onScreenVisibilityChanged
                )

        addDisposable(updateScreenNameDisposable)

        // Each displayed survey id is logged as a SurveyDisplayedEvent through trackScreenChange.
        talsano.addEventListener(
                object : SurveyEventListener {
                    override fun onSurveyDisplayed(surveyId: String) {
                        log.trackScreenChange(SurveyDisplayedEvent(surveyId))
                    }
                }
        )
    }

    private fun AuthState.LoggedIn.extractState() = this.user

    private fun sendUserTraits(user: User) = talsano.setTraits(
            listOf(
                    Trait("userType", user.formattedUserType()),
                    Trait("possesedBundle", user.formattedPossessedBundles()),
                    Trait("localization", user.getLocationLabel)
            )
    )

    private fun logAuthError(error: Throwable) {
        log.report(error)
    }

    private fun logTraitsError(error: Throwable) {
        log.report(error)
    }

    private fun onScreenVisibilityChanged(event: ScreenVisibilityChangeEvent) {
        // VISIBLE enters the screen and INVISIBLE leaves it, both using the event's screen name.
        when (event.visibilityEvent) {
            ScreenVisibilityEvent.VISIBLE -> talsano.setScreenName(event.screenName)
            ScreenVisibilityEvent.INVISIBLE -> talsano.setScreenNameEvent(event.screenName)
        }
    }

    /**
     * Subscriptions named A and B give "A|B"; a user with no subscriptions gives "false".
     */
    private fun User.formattedPossessedBundles(): String = if (subscriptions.isEmpty()) {
        "false"
    } else {
        subscriptions.joinToString("|") { it.name }
    }

    /**
     * The when covers all three user types, so adding a UserType needs a new label here.
     */
    private fun User.formattedUserType(): String = when (type) {
        UserType.FREEMIUM -> "free"
        UserType.PREMIUM -> "premium"
        UserType.GUEST -> "guest"
    }

}
