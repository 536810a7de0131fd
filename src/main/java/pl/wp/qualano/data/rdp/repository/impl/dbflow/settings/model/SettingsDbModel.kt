/*
 * Holds the app's stored settings as one mutable record, saved and loaded through DBFlow's RxJava
 * base model.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.settings.model

import com.raizlabs.android.dbflow.rx2.structure.BaseRXModel

/**
 * Every property has a default, so Kotlin also generates a no-argument constructor. A new record
 * starts as installationType "NEW" with zero counters, and the push permission dialog flag is the
 * only boolean set true.
 */
data class SettingsDbModel(
    var id: Int = 0,
    var recentlyWatchedChannelId: String = "",
    var autoPlayEnabled: Boolean = false,
    var keepPlayingInBackground: Boolean = false,
    var isCellularUsageAllowed: Boolean = false,
    var shouldPushPermissionDialogBeDisplayed: Boolean = true,
    var pushesEnabled: Boolean = false,
    var installationType: String = "NEW",
    var appVersionCode: Int = 0,
    var seenOnboardingVersionCode: Int = 0,
    var startsFromInstallation: Int = 0,
    var shouldBackgroundPlayingDialogBeDisplayed: Boolean = false,
    var arePushesMigratedToFirebase: Boolean = false,
    var shouldUpdateDialogBeDisplayed: Boolean = false,
    var areWorkersDeleted: Boolean = false
) : BaseRXModel()
