package pl.wp.qualano.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.os.Build
import android.os.IBinder
import pl.qualano.R

/**
 * Runs while the player notification is shown, so the app's process keeps playing in the
 * background: the notification's routing (PlayerNotificationManagerImpl) starts it before it posts
 * the notification and stops it when the notification is hidden. It holds the notification's
 * channel ("699").
 */
class PlayerNotificationService : android.app.Service() {

    override fun onCreate() {
        super.onCreate()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager::class.java).createNotificationChannel(
                NotificationChannel("699", getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW)
            )
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_NOT_STICKY

    override fun onBind(intent: Intent?): IBinder? = null
}
