package pl.wp.qualano.app.version

/**
 * The app's version name, as sent to the super-app's web pages.
 */
class AppVersion(private val versionName: String) {

    fun versionName(): String = versionName
}
