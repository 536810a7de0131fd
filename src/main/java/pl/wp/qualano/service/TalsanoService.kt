/*
 * Sets up the Talsano survey SDK when the service starts and keeps it supplied with app data.
 * onStart initializes the SDK with device attributes and subscribes to authentication state to
 * push user attributes for each logged-in state. It also forwards screen visibility changes to the
 * SDK and registers a listener that tracks each survey id the SDK reports. Both subscriptions are
 * passed to addDisposable.
 */
package pl.wp.qualano.service

import android.content.Context
import attributes.UserAttribute
import com.talsano.surveys.y_2
import device.GetDeviceInfo
import io.reactivex.Observable
import io.reactivex.rxkotlin.subscribeBy
import logging.Logger
import model.User
import pl.wp.qualano.authentication.AuthenticationState
import pl.wp.qualano.data.entity.UserType
import pl.wp.qualano.data.event.ScreenVisibilityEvent
import pl.wp.qualano.util.DeviceTypeChecker
import pl.wp.qualano.util.track
import screen.ScreenVisibilityChange
import tracking.SurveyEvent

class TalsanoService(
    private val context: Context,
    private val authenticationState: Observable<AuthenticationState>,
    private val screenVisibilityChangeEvents: Observable<ScreenVisibilityChange>,
    private val deviceTypeChecker: DeviceTypeChecker,
    private val getDeviceInfo: GetDeviceInfo,
    private val talsano: TalsanoSdk,
    private val log: Logger
) : BaseService() {

    /**
     * This is computed on first use in onStart and then reused.
     */
    private val deviceInfo by lazy { getDeviceInfo() }

    private val deviceType by lazy { deviceTypeChecker.type() }

    /**
     * Setup failures, including a throwing device lookup, are only logged, so the subscriptions
     * below are still made.
     */
    override fun onStart() {
        try {
            talsano.run {
                initialize(context)
                setAttributes(
                    listOf(
                        UserAttribute("deviceModel", deviceInfo.model),
                        UserAttribute("platform", deviceInfo.platform),
                        UserAttribute("appVersion", deviceInfo.appVersion),
                        UserAttribute("deviceType", deviceType)
                    )
                )
            }
        } catch (e: Exception) {
            log.logError(e)
        }

        // Only LoggedIn states pass, and Initial and any other state are skipped, so attributes
        // are sent once per LoggedIn state received.
        authenticationState
            .ofType(AuthenticationState.LoggedIn::class.java)
            .map { it.user }
            .subscribeBy(
                onError = log::logError,
                onNext = { user ->
                    with(talsano) {
                        setAttributes(
                            listOf(
                                UserAttribute("token", user.token),
                                UserAttribute("userType", formattedUserType(user)),
                                UserAttribute("possesedBundle", formattedPossessedBundles(user)),
                                UserAttribute("localization", user.localization)
                            )
                        )
                    }
                }
            ).addDisposable()

        screenVisibilityChangeEvents
            .subscribeBy(
                onError = { log.logError(it) },
                onNext = {
                    when (it.visibility) {
                        // VISIBLE and INVISIBLE are forwarded with the screen id, and any other
                        // visibility value hits the empty else and is ignored.
                        ScreenVisibilityEvent.VISIBLE -> talsano.onScreenVisible(it.screenId)
                        ScreenVisibilityEvent.INVISIBLE -> talsano.onScreenInvisible(it.screenId)
                        else -> {
                        }
                    }
                }
            )
            .addDisposable()

        // Each survey id passed to d is logged as a SurveyEvent through log.track.
        talsano.addListener(object : y_2 {
            override fun d(surveyId: String) {
                log.track(SurveyEvent(surveyId))
            }
        })
    }

    /**
     * The when has no else branch, so every UserType needs a branch here, for example PREMIUM
     * gives "premium".
     */
    private fun formattedUserType(user: User) = when (user.type) {
        UserType.FREEMIUM -> "free"
        UserType.PREMIUM -> "premium"
        UserType.GUEST -> "guest"
    }

    /**
     * Bundle names are joined with "|", so bundles A and B give "A|B", and no bundles give the
     * string "false".
     */
    private fun formattedPossessedBundles(user: User) =
        if (user.possessedBundles.isNotEmpty())
            user.possessedBundles.joinToString("|") { it.name }
        else
            "false"
}
