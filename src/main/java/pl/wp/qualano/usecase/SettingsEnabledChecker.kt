/*
 * Reads the keepPlayingInBackground flag from the first settings matching the specification.
 */
package pl.wp.qualano.usecase

import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.settings.SettingsSpecification
import app.model.Settings2
import io.reactivex.Single

class SettingsEnabledChecker(
    private val settingsRepository: Repository<Settings2>,
    private val settingsSpecification: SettingsSpecification
) {
    fun observeEnabled(): Single<Boolean> = settingsRepository.first(settingsSpecification)
        .firstOrError()
        .map(Settings2::keepPlayingInBackground)
}
