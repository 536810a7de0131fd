/*
 * Turns Settings2 into the row stored by the settings repository, copying fields by name and
 * writing installationType as its enum name. Every row it builds carries id 0.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.settings.mapper

import app.model.Settings2
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.settings.model.SettingsDbModel

class SettingsToSettingsDbModelMapper : BaseMapper<Settings2, SettingsDbModel>() {

    /**
     * The id is fixed at 0 rather than taken from the input, so all mapped settings share the same
     * id.
     */
    override fun mapOrReturnNull(from: Settings2) = with(from) {
        SettingsDbModel(
            id = 0,
            autoPlayEnabled = autoPlayEnabled,
            keepPlayingInBackground = keepPlayingInBackground,
            shouldPushPermissionDialogBeDisplayed = shouldPushPermissionDialogBeDisplayed,
            pushesEnabled = pushesEnabled,
            isCellularUsageAllowed = isCellularUsageAllowed,
            recentlyWatchedChannelId = recentlyWatchedChannelId,
            installationType = installationType.name,
            appVersionCode = appVersionCode,
            seenOnboardingVersionCode = seenOnboardingVersionCode,
            startsFromInstallation = startsFromInstallation,
            shouldBackgroundPlayingDialogBeDisplayed = shouldBackgroundPlayingDialogBeDisplayed,
            arePushesMigratedToFirebase = arePushesMigratedToFirebase,
            shouldUpdateDialogBeDisplayed = shouldUpdateDialogBeDisplayed,
            areWorkersDeleted = areWorkersDeleted
        )
    }
}
