/*
 * Gives the blockade screen its data. It reads and clears the locally stored user, rewrites the
 * stored settings to a restricted state, and empties the shared cookie jar. All operations except
 * clearCookies return deferred Rx values that do nothing until subscribed. clearCookies runs at
 * once on the calling thread.
 */
package app.blockade

import com.franmontiel.persistentcookiejar.ClearableCookieJar
import io.reactivex.Completable
import io.reactivex.Single
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.settings.SettingsSpecification
import pl.wp.qualano.data.rdp.specification.base.user_details.UserDetailsSpecification
import app.model.Settings2
import app.model.User
import app.ui2.BaseInteractor

class BlockadeDataSource(
    private val localUserRepository: Repository<User>,
    private val localUserDetailsSpecification: UserDetailsSpecification,
    private val remoteUserRepository: Repository<User>,
    private val remoteUserDetailsSpecification: UserDetailsSpecification,
    private val settingsRepository: Repository<Settings2>,
    private val settingsSpecification: SettingsSpecification,
    private val cookieJar: ClearableCookieJar
) : BaseInteractor(), BlockadeInteractor {
    /**
     * Takes the first stored settings and writes them back with autoplay, background playing and
     * cellular use off and the recently watched channel replaced with the fixed id "-997".
     */
    override fun updateSettings(): Completable {
        return settingsRepository.first(settingsSpecification).map {
            it.copy(
                autoPlayEnabled = false,
                keepPlayingInBackground = false,
                isCellularUsageAllowed = false,
                recentlyWatchedChannelId = "-997"
            )
        }
            .flatMapCompletable { settingsRepository.update(it) }
    }

    override fun getLocalUser(): Single<User> {
        // singleOrError makes the Single fail when the stream from first is empty or emits more
        // than one user, so callers get an error instead of no value.
        return localUserRepository.first(localUserDetailsSpecification).singleOrError()
    }

    override fun clearLocalUser(): Completable {
        return localUserRepository.clear()
    }

    override fun clearCookies() {
        return cookieJar.clear()
    }
}
