package app.browser

import android.app.Activity
import android.content.Intent
import android.net.Uri

import androidx.core.content.ContextCompat

import o.e_2

import pl.qualano.R

class CustomTabLauncher {
    fun openUrl(activity: Activity, url: String) {
        e_2.d_2()
            .f(ContextCompat.getColor(activity, R.color.colorPrimaryDark))
            .a()
            .apply {
                // The new-task flag is set on the built intent before launching it with the
                // activity.
                a.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            .a(activity, Uri.parse(url))
    }

}
