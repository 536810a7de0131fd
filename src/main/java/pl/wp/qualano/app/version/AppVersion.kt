package pl.wp.qualano.app.version

import android.content.Context

/**
 * The installed app's version, as the package manager reports it.
 */
class AppVersion(private val context: Context) {

    fun versionName(): String = context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
}
