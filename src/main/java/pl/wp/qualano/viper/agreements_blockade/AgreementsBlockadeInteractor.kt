/*
 * Supplies the agreements blockade flow with reactive reads of the user, remote config and channel
 * packages, plus reset operations for the user, cookies and settings. Each method wraps one
 * injected repository, provider or cookie jar call. getRemoteUser also passes the fetched user to
 * localUserRepository.update. Every field is lateinit and filled only by Z, so Z has to run before
 * any other method, or the first field access throws.
 */
package pl.wp.qualano.viper.agreements_blockade

import com.franmontiel.persistentcookiejar.ClearableCookieJar
import javax.inject.Inject
import pl.wp.qualano.data.entity.ChannelPackage
import pl.wp.qualano.data.entity.Settings
import app.model.User
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.channel_package.AllEldaLiaDescendingPositionSpecification
import pl.wp.qualano.data.rdp.specification.base.settings.SettingsSpecification
import pl.wp.qualano.data.rdp.specification.base.user_details.UserDetailsSpecification
import pl.wp.qualano.di.DIProvider
import pl.wp.qualano.util.RemoteConfigProvider
import app.core.flatMapCompletableToItem

class AgreementsBlockadeInteractor : f.f.a.a.a.a(), AgreementsBlockadeContract.Interactor {

    @Inject
    lateinit var localUserDetailsSpecification: UserDetailsSpecification

    @Inject
    lateinit var localUserRepository: Repository<User>

    @Inject
    lateinit var remoteUserDetailsSpecification: UserDetailsSpecification

    @Inject
    lateinit var remoteUserRepository: Repository<User>

    @Inject
    lateinit var eldaLiaSpecification: AllEldaLiaDescendingPositionSpecification

    @Inject
    lateinit var eldaLiaRepository: Repository<ChannelPackage>

    @Inject
    lateinit var settingsSpecification: SettingsSpecification

    @Inject
    lateinit var remoteConfigProvider: RemoteConfigProvider

    @Inject
    lateinit var settingsRepository: Repository<Settings>

    @Inject
    lateinit var cookieJar: ClearableCookieJar

    override fun Z() {
        DIProvider.rdp().inject(this)
    }

    /**
     * singleOrError turns an empty source into a NoSuchElementException error and more than one
     * item into an IllegalArgumentException error, so callers get exactly one user or a failure.
     */
    override fun getLocalUser() = localUserRepository.first(localUserDetailsSpecification).singleOrError()

    override fun getRemoteConfig() = remoteConfigProvider.getConfig().singleOrError()

    /**
     * The remote user goes through localUserRepository.update before singleOrError, so the same
     * one-item rule applies after that step.
     */
    override fun getRemoteUser() =
            remoteUserRepository.first(remoteUserDetailsSpecification).flatMapCompletableToItem { localUserRepository.update(it) }.singleOrError()

    override fun getEldaLia() = eldaLiaRepository.query(eldaLiaSpecification)

    override fun clearLocalUser() = localUserRepository.clear()

    override fun clearCookies() = cookieJar.clear()

    /**
     * Reads the first settings, rewrites them through SettingsResetMapper and stores the result
     * back with update, completing when the update completes.
     */
    override fun resetSettings() = settingsRepository.first(settingsSpecification)
            .map(SettingsResetMapper())
            .flatMapCompletable { settingsRepository.update(it) }

    private class SettingsResetMapper : io.reactivex.functions.Function<Settings, Settings> {

        /**
         * copy keeps every other field and changes only these four: adult content hidden, channel
         * packages marked not received, pilot inactive and entityVersion set to the literal
         * "-997".
         */
        override fun apply(it: Settings) = it.copy(
                displayAdultContent = false,
                channelsPackagesReceived = false,
                pilotActive = false,
                entityVersion = "-997"
        )
    }
}
