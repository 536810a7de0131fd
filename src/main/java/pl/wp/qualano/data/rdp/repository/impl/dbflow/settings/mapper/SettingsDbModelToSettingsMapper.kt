/*
 * Turns a stored settings row into Settings2, copying each field by name. The one real conversion
 * is installationType, which is stored as a string and rebuilt as an enum. It reverses
 * SettingsToSettingsDbModelMapper, which writes that string from the enum's name.
 */
package pl.wp.qualano.data.rdp.repository.impl.dbflow.settings.mapper

import app.model.Settings2
import pl.wp.qualano.data.entity.InstallationType
import pl.wp.qualano.data.rdp.repository.base.BaseMapper
import pl.wp.qualano.data.rdp.repository.impl.dbflow.settings.model.SettingsDbModel

class SettingsDbModelToSettingsMapper : BaseMapper<SettingsDbModel, Settings2>() {

    override fun mapOrReturnNull(from: SettingsDbModel) =
        with(from) {
            // InstallationType.valueOf matches the stored string case-sensitively against constant
            // names. It throws IllegalArgumentException when no constant matches, so a stored
            // value must equal a current constant's name exactly.
            Settings2(
                autoPlayEnabled = autoPlayEnabled,
                keepPlayingInBackground = keepPlayingInBackground,
                shouldPushPermissionDialogBeDisplayed = shouldPushPermissionDialogBeDisplayed,
                pushesEnabled = pushesEnabled,
                isCellularUsageAllowed = isCellularUsageAllowed,
                recentlyWatchedChannelId = recentlyWatchedChannelId,
                installationType = InstallationType.valueOf(installationType),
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
