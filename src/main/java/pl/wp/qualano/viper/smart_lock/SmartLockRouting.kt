/*
 * Connects the Play services Credentials API to the presenter's streams. attach builds and
 * connects a GoogleApiClient when Play services are available; otherwise it notifies a connection
 * failure. Connection states come from the shared callbacks object. requestCredentials and
 * saveCredentials dereference that client with !!, so attach must run first. Each wraps its
 * pending result in a callback that is then exposed as a stream. showAccountSelection launches a
 * resolution under REQ_CODE_CRED_REQUEST, and the retrieve and save event streams read the
 * matching activity results back. detach disconnects and clears the client.
 */
package pl.wp.qualano.viper.smart_lock

import af.ActivityResult
import af.LoginBundle
import af.toLoginBundle
import android.app.Activity
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.CredentialRequest
import com.google.android.gms.auth.api.credentials.CredentialsApi
import com.google.android.gms.auth.api.credentials.CredentialsOptions
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.PendingResult
import com.google.android.gms.common.api.Result
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.common.api.Status
import g9.a_2
import g9.o_2
import g9.x_2
import li.BaseRouting
import pl.wp.qualano.exception.smart_lock.SmartLockCanceledException
import pl.wp.qualano.exception.smart_lock.SmartLockInvalidCredentialException
import pl.wp.qualano.exception.smart_lock.SmartLockSaveCredentialsException
import pl.wp.qualano.util.throwIfMatches
import pl.wp.qualano.util.toUnitObservable
import r6.ViewState
import pl.wp.qualano.util.ErrorHandler
import vh.PlayServicesChecker
import vh.isNotNull
import yo.SmartLockRouter
import zo.ConnectionCallbacks
import zo.ConnectionState
import zo.CredentialRequestCallback
import zo.CredentialSaveCallback

class SmartLockRouting(private val playServicesChecker: PlayServicesChecker,
                       private val googleApiClientConnectionCallbacks: ConnectionCallbacks
) : BaseRouting<Activity>(), SmartLockRouter {
    /**
     * Null until connectClient builds it, and reset to null on detach so the next attach builds a
     * fresh client.
     */
    var googleApiClient: GoogleApiClient? = null
    /**
     * When set, replaces the default password request built in buildCredentialRequest.
     */
    var credentialRequest: CredentialRequest? = null
    /**
     * Both request and save go through this object, so replacing it changes every credential call.
     */
    var credentialsApi: CredentialsApi = Auth.CredentialsApi
    /**
     * Taken once at construction, so every caller of googleApiClientConnectionStates gets this
     * same stream.
     */
    val connectionEvents = googleApiClientConnectionCallbacks.connectionStates()

    override fun retrieveEvents(): o_2<LoginBundle> = accountSelectionForRetrieveEvents

    /**
     * Built once on first access and shared afterwards. If activityResults() is null at that
     * moment, the empty stream is kept for this instance.
     */
    private val accountSelectionForRetrieveEvents: o_2<LoginBundle> by lazy {
        // Only results carrying REQ_CODE_CRED_REQUEST are considered. The result code (OK or
        // RC_READ) and whether the extra credential converts to a LoginBundle decide between
        // SmartLockCanceledException, SmartLockInvalidCredentialException and an emitted
        // LoginBundle.
        activityResults()
            ?.filter { it.hasRequestCode(REQ_CODE_CRED_REQUEST) }
            ?.throwIfMatches({ SmartLockCanceledException(resultCode = it.resultCode()) }) { it.isOk() || it.isSignInResult() }
            ?.throwIfMatches({ SmartLockInvalidCredentialException(resultCode = it.resultCode(), invalidCredential = it.credentialFromResult) })
            { it.credentialFromResult?.toLoginBundle().isNotNull() }
            ?.map { it.credentialFromResult?.toLoginBundle()!! }
            ?: o_2.empty()
    }

    override fun saveEvents(): o_2<Unit> = accountSelectionForSaveEvents

    private val accountSelectionForSaveEvents: o_2<Unit> by lazy {
        // Same request-code filter as the retrieve stream. ActivityResult::isConfirmed decides
        // whether SmartLockSaveCredentialsException is raised, and each passing result becomes
        // Unit.
        activityResults()
            ?.filter { it.hasRequestCode(REQ_CODE_CRED_REQUEST) }
            ?.throwIfMatches({ SmartLockSaveCredentialsException(resultCode = it.resultCode()) }, ActivityResult::isConfirmed)
            ?.toUnitObservable()
            ?: o_2.empty()
    }

    /**
     * The CredentialSaveCallback is registered on the pending save and then turned into the
     * returned completion.
     */
    override fun saveCredentials(loginBundle: LoginBundle): a_2 =
        credentialsApi
            .save(googleApiClient!!, loginBundle.toCredential())
            .attachResultCallback(CredentialSaveCallback())
            .asCompletable()

    /**
     * Does nothing without an activity. The resolution result comes back under
     * REQ_CODE_CRED_REQUEST, which both event streams filter on.
     */
    override fun showAccountSelection(status: Status) {
        activity()?.let {
            status.startResolutionForResult(it, REQ_CODE_CRED_REQUEST)
        }
    }

    override fun detach(finish: Boolean) {
        // Disconnects before the base detach, while the client reference is still set.
        disconnectClient()
        super.detach(finish)
    }

    private fun disconnectClient() {
        googleApiClient?.disconnect()
        googleApiClient = null
    }

    override fun googleApiClientConnectionStates(): o_2<ConnectionState> = connectionEvents

    override fun attach(viewState: ViewState?) {
        super.attach(viewState)
        // Availability is read from the cached lazy value. The failure notice reaches subscribers
        // of the connection-state stream, so waiting chains are not left without a signal.
        if (arePlayServicesAvailable) connectOrReport()
        else googleApiClientConnectionCallbacks.notifyFailure()
    }

    /**
     * Any exception from building or connecting becomes a failure notice plus a report and is not
     * rethrown.
     */
    private fun connectOrReport() = try {
        connectClient()
    } catch (e: Exception) {
        googleApiClientConnectionCallbacks.notifyFailure()
        ErrorHandler.report(e)
    }

    private fun connectClient() {
        // Skips building when a client already exists, so a repeated attach without detach keeps
        // one client.
        if (googleApiClient == null) {
            val activity = activity()
            // Without an activity the client stays null and connect is skipped.
            googleApiClient = activity?.let {
                GoogleApiClient.Builder(it)
                    .addApi(Auth.CREDENTIALS_API, CredentialsOptions.Builder().forceEnableSaveDialog().build())
                    .addConnectionCallbacks(googleApiClientConnectionCallbacks)
                    .build()
            }
            googleApiClient?.connect()
        }
    }

    /**
     * Returns the callback itself so the caller can chain its asSingle or asCompletable.
     */
    private fun <T : Result, R : ResultCallback<T>> PendingResult<T>.attachResultCallback(callback: R): R {
        setResultCallback(callback)
        return callback
    }

    /**
     * With force false, auto sign-in is disabled before the request. apply returns the same
     * credentialsApi, so request runs on it.
     */
    override fun requestCredentials(force: Boolean): x_2<LoginBundle> =
        credentialsApi.apply { if (!force) disableAutoSignIn(googleApiClient!!) }
            .request(googleApiClient!!, buildCredentialRequest())
            .attachResultCallback(CredentialRequestCallback())
            .asSingle()

    /**
     * Without a preset credentialRequest, a password-supporting request is built anew on each
     * call.
     */
    private fun buildCredentialRequest(): CredentialRequest {
        return credentialRequest ?: CredentialRequest.Builder().setPasswordLoginSupported(true).build()
    }

    private fun ActivityResult.isSignInResult() = resultCode() == RC_READ

    /**
     * Null when the result has no data or no Credential under Credential.EXTRA_KEY.
     */
    private val ActivityResult.credentialFromResult
        get() = data()?.getParcelableExtra<Credential>(Credential.EXTRA_KEY)

    /**
     * Checked on first attach and cached, so later changes in availability are not seen by this
     * instance.
     */
    private val arePlayServicesAvailable: Boolean by lazy {
        this.playServicesChecker.isAvailable()
    }

    companion object {
        /**
         * Shared by showAccountSelection and both result streams, so they must agree on it.
         */
        private const val REQ_CODE_CRED_REQUEST = 13
        private const val RC_READ = 1001
    }
}
