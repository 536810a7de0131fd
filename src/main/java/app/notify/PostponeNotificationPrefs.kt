/*
 * Opens one app-private preferences file named postpone_notification_prefs, so every caller shares
 * the same store.
 */
package app.notify

import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences

internal object PostponeNotificationPrefs {
    fun getPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences("postpone_notification_prefs", MODE_PRIVATE)
}
