/*
 * Reads the stored settings and the user record from repositories, and writes back single setting
 * changes. Each save method reads the current settings through getSettings, copies them with one
 * flag replaced by a private extension, and returns a Completable that writes the copy through
 * settingsRepository.update. Only the pushes path also toggles firebasePushesSubscriber before the
 * write.
 */
package pl.wp.qualano.viper.settings

import app.core.SwitchStub
import app.ui2.BaseInteractor
import io.reactivex.Observable
import io.reactivex.Single
import app.model.Settings2
import app.model.User
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.settings.SettingsSpecification
import pl.wp.qualano.data.rdp.specification.base.user_details.UserDetailsSpecification
import app.settings.AdsSettingsView

class SettingsInteractor(private val settingsRepository: Repository<Settings2>,
                                private val settingsSpecification: SettingsSpecification,
                                private val firebasePushesSubscriber: SwitchStub,
                                private val userRepository: Repository<User>,
                                private val userDetailsSpecification: UserDetailsSpecification
) : BaseInteractor(), AdsSettingsView {

    override fun getSettings(): Observable<Settings2> =
            settingsRepository.first(settingsSpecification)

    /**
     * singleOrError fails with NoSuchElementException when the repository emits nothing, and with
     * IllegalArgumentException when it emits more than one user.
     */
    override fun loadUser(): Single<User> =
            userRepository.first(userDetailsSpecification).singleOrError()

    /**
     * flatMapCompletable runs one update for each emitted settings value and completes only after
     * the upstream and every update complete.
     */
    override fun saveAutoPlaySetup(isEnabled: Boolean) =
            getSettings()
                    .map { it.withAutoPlay(isEnabled) }
                    .flatMapCompletable(settingsRepository::update)

    override fun savePushesSetup(isEnabled: Boolean) =
            getSettings()
                    .map { it.withPushes(isEnabled) }
                    .doOnNext { firebasePushesSubscriber.setEnabled(it.pushesEnabled) }
                    .flatMapCompletable(settingsRepository::update)

    override fun saveBackgroundPlayingSetup(isEnabled: Boolean) =
            getSettings()
                    .map { it.withBackgroundPlaying(isEnabled) }
                    .flatMapCompletable(settingsRepository::update)

    override fun saveCellularUsagePermissionSetup(isEnabled: Boolean) =
            getSettings()
                    .map { it.withCellularUsage(isEnabled) }
                    .flatMapCompletable(settingsRepository::update)

    /**
     * Each helper replaces one flag through copy, which keeps the other fields of the read
     * settings.
     */
    private fun Settings2.withAutoPlay(autoPlay: Boolean) = copy(autoPlayEnabled = autoPlay)

    private fun Settings2.withPushes(pushes: Boolean) = copy(pushesEnabled = pushes)

    private fun Settings2.withBackgroundPlaying(backgroundPlaying: Boolean) = copy(keepPlayingInBackground = backgroundPlaying)

    private fun Settings2.withCellularUsage(cellularUsage: Boolean) = copy(isCellularUsageAllowed = cellularUsage)

}
