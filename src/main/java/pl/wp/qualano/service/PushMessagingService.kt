/*
 * Receives Firebase push messages and tokens and passes them on. On creation it registers a
 * notification channel on Android O and later, fetches the current token if Play Services are
 * present, and subscribes once to messageSubject. Each incoming message goes through that subject,
 * is dropped unless the stored settings enable pushes, and is then handed to the inherited
 * onMessageReceived. New tokens go straight to AmMonitoring. The one subscription is held in
 * disposables, which onDestroy disposes.
 */
package pl.wp.qualano.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import app.model.Settings2
import com.norrovio.lib.AmMonitoring
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import dagger.hilt.android.AndroidEntryPoint
import pl.qualano.R
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.settings.SettingsSpecification
import pl.wp.qualano.util.subscribeObservableDefault
import app.logging2.LoggerHub
import pl.wp.qualano.util.ErrorHandler
import app.core.PlayServicesChecker

@AndroidEntryPoint
class PushMessagingService : Hilt_PushMessagingService() {

    @Inject lateinit var playServicesChecker: PlayServicesChecker
    @Inject lateinit var settingsRepository: Repository<Settings2>
    @Inject lateinit var settingsSpecification: SettingsSpecification
    @Inject lateinit var amMonitoring: AmMonitoring
    @Inject lateinit var log: LoggerHub
    @Inject lateinit var firebaseMessaging: FirebaseMessaging

    /**
     * The getter looks up the system service again on every access; nothing is cached.
     */
    val notificationManager: NotificationManager
        get() = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private val disposables = CompositeDisposable()
    /**
     * A PublishSubject replays nothing, so only messages sent after subscribeToNewMessage has
     * subscribed in onCreate reach the handler.
     */
    private val messageSubject = PublishSubject.create<RemoteMessage>()

    override fun onCreate() {
        super.onCreate()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel()
        }
        initTokenIfAvailable()
        subscribeToNewMessage()
    }

    override fun onDestroy() {
        // Disposing first cancels any settings lookups still pending before the service is torn
        // down.
        disposables.dispose()
        super.onDestroy()
    }

    override fun onMessageReceived(message: RemoteMessage) {
        // This only queues the message. Whether it is handled is decided later, inside the
        // subscription.
        messageSubject.onNext(message)
    }

    override fun onNewToken(token: String) {
        amMonitoring.sendRegId(token)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun createNotificationChannel() {
        // This runs on every service creation with the same fixed channel id. The title comes from
        // the push-notification header string.
        NotificationChannel(
            "999",
            getString(R.string.dialog_header_push_notification), NotificationManager.IMPORTANCE_DEFAULT
        )
            .let(notificationManager::createNotificationChannel)
    }

    fun initTokenIfAvailable() {
        if (playServicesChecker.isPlayServicesAvailable()) {
            amMonitoring.resolveToken()
        }
    }

    // Passes the current Firebase token to AmMonitoring, logging a failed fetch.
    fun AmMonitoring.resolveToken() {
        // The token arrives as an asynchronous Task, and the listener runs when it completes.
        // sendRegId is called on the AmMonitoring receiver of this extension.
        firebaseMessaging.token
            .addOnCompleteListener { task ->
                val successful = task.isSuccessful
                if (successful) {
                    sendRegId(task.result)
                } else if (!successful) {
                    // A failed task with no exception is dropped without any report.
                    task.exception?.let { throwable ->
                        log.report(throwable)
                    }
                }
            }
    }

    // Lets a message through only when the stored settings have pushes enabled.
    fun Observable<RemoteMessage>.skipIfPushesDisabled() =
        flatMap {
            // Each message triggers its own settings read. If pushesEnabled is false, the filter
            // yields nothing and the message is lost. A read error is reported and replaced by an
            // empty stream, so later messages are still processed. Because flatMap merges the
            // lookups, messages may come out in a different order than they arrived.
            settingsRepository.first(settingsSpecification)
                .filter(Settings2::pushesEnabled)
                .map { _ -> it }
                .doOnError { error -> ErrorHandler.handle(error) }
                .onErrorResumeNext(Observable.empty())
        }

    /**
     * Returns the Disposable that addTo has also stored in disposables.
     */
    fun subscribeToNewMessage() =
        messageSubject
            .skipIfPushesDisabled()
            .subscribeObservableDefault(
                onNext = {
                    super.onMessageReceived(it)
                },
                onError = {
                    ErrorHandler.handle(it)
                }
            )
            .addTo(disposables)
}
