/*
 * Shows and hides one media-style playback notification backed by a foreground service.
 * `showNotification` loads the media image on the IO scheduler, then makes sure
 * `PlayerNotificationService` is running and posts the notification under a fixed id.
 * `hideNotification` cancels that id and stops the service if it is running. `createNotification`
 * adds the transport actions and derives the compact-view indices from the same first/last checks.
 * Each action is a broadcast `PendingIntent` to `PlayerBroadcastReceiver` carrying the event name.
 * Both public calls do nothing when `currentContext()` returns null.
 */
package pl.wp.qualano.viper.player.notification

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.media.app.NotificationCompat.MediaStyle
import contract.PlayerNotificationContract
import helper.BitmapHolder
import helper.DeviceTypeChecker
import helper.ErrorHandler
import imageloader.BitmapLoader
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import playernotification.PlayerNotificationBundle
import playerstate.PlayerState
import pl.wp.qualano.R
import pl.wp.qualano.data.event.PlayerActionEvent
import pl.wp.qualano.receiver.player.PlayerBroadcastReceiver
import pl.wp.qualano.service.PlayerNotificationService
import pl.wp.qualano.viper.main.MainActivity
import routing.BaseRouting

class PlayerNotificationRouting(
    private val deviceTypeChecker: DeviceTypeChecker
) : BaseRouting<Context>(), PlayerNotificationContract {

    companion object {
        /**
         * The builder posts on this channel id, and on API 26+ a notification whose channel has
         * not been created is not shown.
         */
        const val PLAYER_NOTIFICATION_CHANNEL_ID: String = "699"
        /**
         * `notify` and `cancel` use the same id, so repeated `showNotification` calls replace the
         * single notification rather than adding new ones.
         */
        private const val PLAYER_NOTIFICATION_ID: Int = 699
        private const val NOTIFICATION_REQUEST_CODE: Int = 700
        /**
         * Added to each event's value to give every action its own request code. PendingIntents
         * matching on component and request code but differing only in extras would otherwise be
         * treated as one and share a single extra.
         */
        private const val NOTIFICATION_ACTION_REQUEST_CODE_OFFSET: Int = 600
    }

    /**
     * Asks the checker once, on first access, and then reuses the result.
     */
    override val isTvDevice: Boolean by lazy { deviceTypeChecker.isTv() }

    override fun showNotification(playerNotificationBundle: PlayerNotificationBundle) {
        // Image-load errors are logged and replaced by a default `BitmapHolder`, so the
        // notification is still posted, with no large icon when the bitmap is null. `onNext` runs
        // on the IO scheduler because there is no `observeOn`.
        currentContext()?.let { context: Context ->

            BitmapLoader(context, playerNotificationBundle.media().imageUrl())
                .map { bitmap -> BitmapHolder(bitmap) }
                .doOnError { ErrorHandler.log(it) }
                .onErrorReturnItem(BitmapHolder())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onNext = {
                        if (!context.isServiceRunning()) {
                            // The service is started before `notify` and only when not already
                            // running. A service started this way must call `startForeground`
                            // shortly afterwards.
                            ContextCompat.startForegroundService(
                                context,
                                Intent(context, PlayerNotificationService::class.java)
                            )
                        }

                        context.getNotificationManager().notify(
                            PLAYER_NOTIFICATION_ID,
                            createNotification(context, playerNotificationBundle, it.bitmap)
                        )
                    },
                    onError = { ErrorHandler.log(it) }
                )
        }
    }

    override fun hideNotification() {
        // The notification is cancelled before the service is stopped.
        currentContext()?.let {
            it.getNotificationManager().cancel(PLAYER_NOTIFICATION_ID)

            if (it.isServiceRunning()) {
                it.stopService(Intent(it, PlayerNotificationService::class.java))
            }
        }
    }

    private fun createNotification(
        context: Context,
        it: PlayerNotificationBundle,
        bitmap: Bitmap?
    ): Notification {
        return with(NotificationCompat.Builder(context, PLAYER_NOTIFICATION_CHANNEL_ID)) {
            bitmap?.let { setLargeIcon(it) }
            setSmallIcon(R.drawable.ic_stat_qualano)
            setContentTitle(it.media().title())
            // A missing program yields empty content text rather than null.
            setContentText(it.program()?.title() ?: "")
            addTransportActions(context, it)
            // Must run after `addTransportActions`, because the compact indices count the actions
            // that call added.
            applyCompactActions(it)
            setAutoCancel(false)
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            // Swiping the notification away sends `EXIT` to the receiver.
            setDeleteIntent(context.createActionIntent(PlayerActionEvent.EXIT))
            // Ongoing only while playing, so a paused or idle notification can be dismissed by the
            // user, which triggers the `EXIT` delete intent.
            setOngoing(it.playerState() is PlayerState.Playing)
            setOnlyAlertOnce(true)
            setContentIntent(context.createContentIntent())
        }.build()
    }

    private fun NotificationCompat.Builder.addTransportActions(
        context: Context,
        bundle: PlayerNotificationBundle
    ) {
        // Order is previous, play/pause, next. For the first item only play/pause and next are
        // added, so play/pause sits at index 0.
        if (!bundle.isFirst) addPreviousAction(context)
        addPlayPauseAction(context, bundle.playerState())
        if (!bundle.isLast) addNextAction(context)
    }

    // Every action added to the notification is also shown in the compact view
    private fun NotificationCompat.Builder.applyCompactActions(bundle: PlayerNotificationBundle) {
        // The array holds 0..n-1, where n counts play/pause plus the optional previous and next.
        // For a middle item n is 3, giving [0,1,2]. For the first item n is 2, giving [0,1]. For a
        // single item that is both first and last n is 1, giving [0].
        setStyle(
            MediaStyle().setShowActionsInCompactView(*IntArray(
                (1 + (if (bundle.isFirst) 0 else 1) + (if (bundle.isLast) 0 else 1))
            ) { it })
        )
    }

    private fun NotificationCompat.Builder.addPreviousAction(context: Context) {
        addAction(R.drawable.ic_prev, PlayerActionEvent.PREVIOUS, context)
    }

    private fun NotificationCompat.Builder.addPlayPauseAction(
        context: Context,
        playerState: PlayerState
    ) {
        when (playerState) {
            is PlayerState.Playing -> {
                addAction(R.drawable.ic_pause, PlayerActionEvent.PAUSE, context)
            }
            else -> {
                addAction(R.drawable.ic_play, PlayerActionEvent.PLAY, context)
            }
        }
    }

    private fun NotificationCompat.Builder.addNextAction(context: Context) {
        addAction(R.drawable.ic_next, PlayerActionEvent.NEXT, context)
    }

    /**
     * The action title is the enum constant's name, and its intent is the per-event broadcast.
     */
    private fun NotificationCompat.Builder.addAction(
        iconResId: Int,
        playerActionEvent: PlayerActionEvent,
        context: Context
    ) = addAction(
        NotificationCompat.Action
            .Builder(iconResId, playerActionEvent.name, context.createActionIntent(playerActionEvent))
            .build()
    )

    @SuppressLint("UnspecifiedImmutableFlag")
    private fun Context.createActionIntent(playerActionEvent: PlayerActionEvent): PendingIntent {
        return Intent(this, PlayerBroadcastReceiver::class.java)
            .apply {
                // The receiver gets the event as its enum name under this extra key.
                putExtra("NOTIFICATION_EXTRA", playerActionEvent.name)
            }.let {
                // API 31+ requires an explicit mutability flag; `FLAG_UPDATE_CURRENT` refreshes
                // the extra of an existing intent. The older branch passes 0, which keeps an
                // existing PendingIntent as it is. Because each request code always carries the
                // same event name, the reused intent still holds the right event.
                if (SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntent.getBroadcast(
                        this,
                        NOTIFICATION_ACTION_REQUEST_CODE_OFFSET + playerActionEvent.value,
                        it,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                } else {
                    PendingIntent.getBroadcast(
                        this,
                        NOTIFICATION_ACTION_REQUEST_CODE_OFFSET + playerActionEvent.value,
                        it,
                        0
                    )
                }
            }
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    private fun Context.createContentIntent(): PendingIntent {
        // A tap opens `MainActivity` through a fixed request code. Only the API 31+ branch adds
        // `FLAG_IMMUTABLE`, since that level requires a mutability flag.
        return if (SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(
                this,
                NOTIFICATION_REQUEST_CODE,
                Intent(this, MainActivity::class.java),
                PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getActivity(
                this,
                NOTIFICATION_REQUEST_CODE,
                Intent(this, MainActivity::class.java),
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
    }

    private fun Context.getNotificationManager(): NotificationManager {
        return getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    /**
     * Looks for `PlayerNotificationService` by comparing fully qualified class names in the
     * `ActivityManager`'s running-service list.
     */
    private fun Context.isServiceRunning(): Boolean =
        (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
            .getRunningServices(Int.MAX_VALUE)
            .any { it.service.className == PlayerNotificationService::class.qualifiedName }
}
