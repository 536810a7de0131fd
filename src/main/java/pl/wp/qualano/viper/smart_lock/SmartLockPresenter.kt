/*
 * Reads and stores login credentials through the smart-lock router. Each chain waits for a
 * Connected state from the Google API client connection stream, makes one credential call and
 * stops after the first element. Errors pass through two stages in order. The resolve step turns
 * an account-selection requirement into showing the picker and waiting on the router's result
 * events. The handle step then reports every error and drops the expected ones to an empty result.
 */
package pl.wp.qualano.viper.smart_lock

import af.LoginBundle
import base.BasePresenter
import g9.a_2
import g9.i_2
import g9.o_2
import g9.x_2
import ki.TvRegisterInteractor
import pl.wp.qualano.exception.PlayServicesUnavailableException
import pl.wp.qualano.exception.smart_lock.SmartLockAccountSelectionRequiredException
import pl.wp.qualano.exception.smart_lock.SmartLockCanceledException
import pl.wp.qualano.exception.smart_lock.SmartLockMissingGoogleAccountException
import pl.wp.qualano.exception.smart_lock.SmartLockSignInRequiredException
import pl.wp.qualano.util.errorObservable
import pl.wp.qualano.util.flatMapCompletable
import pl.wp.qualano.util.toUnitObservable
import pl.wp.qualano.util.ErrorHandler
import yo.SmartLockRouter
import zo.Connected
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class SmartLockPresenter<ViewT>(interactor: TvRegisterInteractor, routing: SmartLockRouter, val type: SmartLockPresenterType)
  : BasePresenter<ViewT, TvRegisterInteractor, SmartLockRouter>(interactor, routing) {

  /**
   * The 3-second timeout sits above both error steps, so it limits only the wait for the
   * connection and the credential. Once resolveRetrieveError switches to the picker's result
   * events, the user's choice is not timed.
   */
  fun retrieveCredentials(force: Boolean): i_2<LoginBundle> =
    this.routing
      .googleApiClientConnectionStates()
      .filter { it is Connected }
      .flatMapSingle {
        this.routing
          .requestCredentials(force)
      }
      .timeout(3, TimeUnit.SECONDS)
      .onErrorResumeNext { resolveRetrieveError(it) }
      .onErrorResumeNext(::handleRetrieveError)
      .firstElement()

  /**
   * Before saving, the account check runs a non-forced credential request, so a device without a
   * Google account ends in an empty completion instead of a save attempt.
   */
  fun saveCredentialsToSmartLock(loginBundle: LoginBundle): a_2 =
    this.routing.googleApiClientConnectionStates()
      .filter { it is Connected }
      .errorIfUserHasNotAnyGoogleAccount()
      .flatMapCompletable { this.routing.saveCredentials(loginBundle) }
      .toUnitObservable()
      .timeout(3, TimeUnit.SECONDS)
      .onErrorResumeNext { resolveSaveError(it) }
      .onErrorResumeNext(::handleSaveError)
      .firstElement()
      .r()

  /**
   * Taken from the enum constant, e.g. type REGISTER gives "REGISTER".
   */
  override val name: String
    get() = type.name

  /**
   * Only SmartLockAccountSelectionRequiredException is resolved here, by starting the picker for
   * its status. The returned events then stand in for the failed chain.
   */
  private fun resolveRetrieveError(e: Throwable): o_2<LoginBundle> = if (e is SmartLockAccountSelectionRequiredException) {
    routing.showAccountSelection(e.status)

    routing.retrieveEvents()
  } else {
    e.errorObservable()
  }

  private fun resolveSaveError(e: Throwable): o_2<Unit> = if (e is SmartLockAccountSelectionRequiredException) {
    routing.showAccountSelection(e.status)

    routing.saveEvents()
  } else {
    e.errorObservable()
  }

  // Requests credentials without auto sign-in; a cancellation means there is no Google account on the device.
  private fun <T> o_2<T>.errorIfUserHasNotAnyGoogleAccount(): o_2<T> =
      flatMapSingle { event ->
          routing.requestCredentials(false)
              .B { event }
              .F {
                  // Only a cancellation is rewritten, and handleSaveError later swallows the new
                  // exception.
                  if (it is SmartLockCanceledException) x_2.q<T>(SmartLockMissingGoogleAccountException())
                  else x_2.A(event)
              }
      }

  /**
   * Reports first, then completes empty for cancellation, sign-in required, missing Play services
   * and timeout. Any other error is re-emitted to the subscriber.
   */
  private fun handleRetrieveError(it: Throwable): o_2<LoginBundle> {
      ErrorHandler.report(it)

      return when (it) {
          is SmartLockCanceledException,
          is SmartLockSignInRequiredException,
          is PlayServicesUnavailableException,
          is TimeoutException ->
              o_2.empty()
          else -> it.errorObservable()
      }
  }

  /**
   * Unlike the retrieve path, a missing Google account is swallowed and sign-in required is
   * re-emitted.
   */
  private fun handleSaveError(it: Throwable): o_2<Unit> {
      ErrorHandler.report(it)

      return when (it) {
          is SmartLockCanceledException,
          is PlayServicesUnavailableException,
          is SmartLockMissingGoogleAccountException,
          is TimeoutException ->
              o_2.empty()
          else -> it.errorObservable()
      }
  }
}
