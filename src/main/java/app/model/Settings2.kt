/*
 * Holds the app's stored settings as one immutable value. A new installation starts from the
 * defaults, and a change means copying it.
 */
package app.model

import pl.wp.qualano.data.entity.InstallationType

/**
 * The app's stored settings; the defaults are those of a new installation.
 */
data class Settings2(
    val autoPlayEnabled: Boolean = false,
    val keepPlayingInBackground: Boolean = false,
    val shouldPushPermissionDialogBeDisplayed: Boolean = true,
    val pushesEnabled: Boolean = false,
    val isCellularUsageAllowed: Boolean = false,
    val recentlyWatchedChannelId: String = "",
    val installationType: InstallationType = InstallationType.NEW,
    val appVersionCode: Int = 0,
    val seenOnboardingVersionCode: Int = 0,
    val startsFromInstallation: Int = 0,
    val shouldBackgroundPlayingDialogBeDisplayed: Boolean = false,
    val arePushesMigratedToFirebase: Boolean = false,
    val shouldUpdateDialogBeDisplayed: Boolean = false,
    val areWorkersDeleted: Boolean = false
) {
    /**
     * Counts 0, 1 and 2 return true. From 3 starts on it returns false.
     */
    fun isFirstOrSecondLaunch() = startsFromInstallation <= 2
}

/**
 * Same as calling the constructor with every default.
 */
fun defaultSettings() = Settings2()
