/*
 * Shows and hides the player's media notification, and starts or stops PlayerNotificationService
 * alongside it. showNotification loads the channel thumbnail on the io scheduler and falls back to
 * no icon on error. It then starts the service if it is not running and posts notification 699
 * with previous, play/pause and next actions. hideNotification cancels that same id and stops the
 * service. Both public operations need currentContext() and do nothing when it is null.
 */
package app.player.control

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import androidx.core.app.NotificationCompat
import app.core.DeviceTypeChecker
import pl.wp.qualano.util.Optional
import app.core.handleError
import app.image.UrlBitmapObservable
import app.model.PlayerState2
import be.BaseActivityHolder
import bundle.PlayerNotificationBundle
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import pl.qualano.R
import pl.wp.qualano.data.event.PlayerActionEvent
import pl.wp.qualano.receiver.player.PlayerBroadcastReceiver
import pl.wp.qualano.service.PlayerNotificationService
import pl.wp.qualano.viper.main.MainActivity

class PlayerNotificationManagerImpl(
    private val deviceTypeChecker: DeviceTypeChecker
) : BaseActivityHolder<Context>(), PlayerNotificationManager {

    /**
     * Evaluated on the first isTablet call and then cached; it reports
     * deviceTypeChecker.isTelevision().
     */
    private val tabletLazy = lazy { checkTabletDevice() }

    override fun isTablet(): Boolean = tabletLazy.value

    override fun showNotification(playerNotificationBundle: PlayerNotificationBundle) {
        // A thumbnail error is logged and replaced by an empty Optional, so the notification is
        // still shown without a large icon. No observeOn is applied, so onNext runs on an io
        // thread.
        currentContext()?.let { context ->
            UrlBitmapObservable(context, playerNotificationBundle.channel.thumbnail)
                .map { wrapBitmap(it) }
                .doOnError(::logError)
                .onErrorReturnItem(Optional())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onNext = { showNotificationWithIcon(context, playerNotificationBundle, it) },
                    onError = ::logSubscriptionError
                )
        }
    }

    override fun hideNotification() {
        // Id 699 must match the id passed to notify in showNotificationWithIcon.
        currentContext()?.let { context ->
            getNotificationManager(context).cancel(699)

            if (isServiceRunning(context)) {
                val serviceIntent = Intent(context, PlayerNotificationService::class.java)
                context.stopService(serviceIntent)
            }
        }
    }

    private fun checkTabletDevice() =
        deviceTypeChecker.isTelevision()

    private fun wrapBitmap(bitmap: Bitmap?) = Optional(bitmap)

    private fun showNotificationWithIcon(
        context: Context,
        playerNotificationBundle: PlayerNotificationBundle,
        iconBitmap: Optional<Bitmap?>
    ) {
        // The service is started by sending a PendingIntent, and only when isServiceRunning finds
        // no instance.
        if (!isServiceRunning(context)) {
            val startServiceIntent = Intent(context, PlayerNotificationService::class.java)
            PendingIntent.getService(
                context, 0, startServiceIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            ).send()
        }

        val builder = buildNotification(
            context,
            playerNotificationBundle,
            iconBitmap.value
        )

        getNotificationManager(context).notify(699, builder)
    }

    private fun addAction(
        builder: NotificationCompat.Builder,
        context: Context,
        icon: Int,
        actionEvent: PlayerActionEvent
    ): NotificationCompat.Builder {
        return builder.addAction(
            NotificationCompat.Action.Builder(
                icon,
                actionEvent.name,
                createActionIntent(context, actionEvent)
            ).build()
        )
    }

    private fun addActions(
        builder: NotificationCompat.Builder, context: Context,
        playerNotificationBundle: PlayerNotificationBundle
    ) {
        // Actions are added in the order previous, play/pause, next; applyCompactActions relies on
        // this count and order.
        if (!playerNotificationBundle.isFirstChannel) {
            addPreviousAction(builder, context)
        }

        addPlayPauseAction(builder, context, playerNotificationBundle.playerState)

        if (!playerNotificationBundle.isLastChannel) {
            addNextAction(builder, context)
        }
    }

    private fun addPlayPauseAction(
        builder: NotificationCompat.Builder,
        context: Context,
        playerState: PlayerState2
    ) {
        // Any state other than Playing offers Play.
        if (playerState is PlayerState2.Playing) {
            addAction(builder, context, R.drawable.ic_pause, PlayerActionEvent.PAUSE)
        } else {
            addAction(builder, context, R.drawable.ic_play, PlayerActionEvent.PLAY)
        }
    }

    private fun addNextAction(builder: NotificationCompat.Builder, context: Context) =
        addAction(builder, context, R.drawable.ic_skip_next, PlayerActionEvent.NEXT)

    private fun addPreviousAction(
        builder: NotificationCompat.Builder,
        context: Context
    ) = addAction(builder, context, R.drawable.ic_skip_previous, PlayerActionEvent.PREVIOUS)

    @SuppressLint("UnspecifiedImmutableFlag")
    private fun createActionIntent(context: Context, actionEvent: PlayerActionEvent): PendingIntent? {
        val intentToResume = Intent(context, PlayerBroadcastReceiver::class.java)
        // The action travels as its enum name under NOTIFICATION_EXTRA.
        intentToResume.putExtra("NOTIFICATION_EXTRA", actionEvent.name)
        // The request code value + 600 gives each action its own PendingIntent, since intents
        // differing only in extras would otherwise match the same one. From Android 12 (S) a
        // mutability flag is required, so FLAG_IMMUTABLE is added there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getBroadcast(
                context,
                actionEvent.value + 600,
                intentToResume,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            return PendingIntent.getBroadcast(
                context, actionEvent.value + 600,
                intentToResume,
                0
            )
        }
    }

    private fun buildNotification(
        context: Context,
        playerNotificationBundle: PlayerNotificationBundle,
        bitmap: Bitmap?
    ): Notification {
        // Channel id "699" is a string, separate from the int notification id 699 used with notify
        // and cancel.
        val notificationBuilder = NotificationCompat.Builder(context, "699")

        // No large icon is set when the thumbnail failed to load.
        bitmap?.let { notificationBuilder.setLargeIcon(it) }

        notificationBuilder
            .setSmallIcon(R.drawable.pw_notification)
            .setContentTitle(playerNotificationBundle.channel.name)
            .setContentText(playerNotificationBundle.program?.title ?: "")

        addActions(notificationBuilder, context, playerNotificationBundle)

        applyCompactActions(notificationBuilder, playerNotificationBundle)

        // The notification is ongoing only while playing, so a paused one can be swiped away;
        // swiping sends the EXIT action through the delete intent.
        return notificationBuilder.setAutoCancel(false)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setDeleteIntent(
                createActionIntent(context, PlayerActionEvent.EXIT)
            )
            .setOngoing(playerNotificationBundle.playerState is PlayerState2.Playing)
            .setShowWhen(true)
            .setContentIntent(createContentIntent(context))
            .build()
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    private fun createContentIntent(context: Context): PendingIntent {
        val intent = Intent(context, MainActivity::class.java)

        // Opens MainActivity on tap; from S the intent is immutable, and below S
        // FLAG_UPDATE_CURRENT is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getActivity(context, 700, intent, PendingIntent.FLAG_IMMUTABLE)
        } else {
            return PendingIntent.getActivity(context, 700, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        }
    }

    private fun getNotificationManager(context: Context) =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private fun isServiceRunning(context: Context) =
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).run {
            // Matches by class name against every running service the system returns.
            getRunningServices(Integer.MAX_VALUE).any {
                it.service.className == PlayerNotificationService::class.qualifiedName
            }
        }

    private fun applyCompactActions(
        builder: NotificationCompat.Builder,
        playerNotificationBundle: PlayerNotificationBundle
    ) {
        // Starts at 1 for play/pause and adds one for each previous or next action that addActions
        // adds, then marks indices 0 until that count, so every action shows in compact view.
        // Example: a middle channel gives 3 and indices 0, 1, 2; the first channel gives 2 and
        // indices 0, 1 (play/pause, next).
        var compactViewSize = 1

        if (!playerNotificationBundle.isFirstChannel) {
            compactViewSize++
        }

        if (!playerNotificationBundle.isLastChannel) {
            compactViewSize++
        }

        builder.setStyle(
            androidx.media.app.NotificationCompat.MediaStyle()
                .setShowActionsInCompactView(*IntArray(compactViewSize) { it })
        )
    }

    /**
     * Logs bitmap load errors before the fallback replaces them.
     */
    private fun logError(throwable: Throwable) {
        throwable.handleError()
    }

    /**
     * Handles errors that still reach the subscriber, such as ones thrown while building or
     * posting the notification.
     */
    private fun logSubscriptionError(throwable: Throwable) {
        throwable.handleError()
    }
}
