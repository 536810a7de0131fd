/*
 * Stores the user's consent to background playback. It reads the first settings matching the
 * specification, copies them with keepPlayingInBackground set to true and writes them back through
 * update.
 */
package pl.wp.qualano.viper.background_playing

import app.backgroundplaying.BackgroundPlayingUseCase
import app.ui2.BaseInteractor
import app.model.Settings2
import io.reactivex.Completable
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.settings.SettingsSpecification

class BackgroundPlayingInteractor(
    private val settingsRepository: Repository<Settings2>,
    private val settingsSpecification: SettingsSpecification
) : BaseInteractor(), BackgroundPlayingUseCase {

    override fun savePlayingInBackgroundEnabled(): Completable =
        settingsRepository.first(settingsSpecification)
            .map { it.copy(keepPlayingInBackground = true) }
            .flatMapCompletable { settingsRepository.update(it) }

}
