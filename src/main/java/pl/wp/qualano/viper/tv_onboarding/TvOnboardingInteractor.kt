/*
 * Reads and writes the repository data the onboarding flow needs. One method marks onboarding as
 * seen by rewriting the first matching settings record with a fixed seenOnboardingVersionCode. The
 * other reads the first local user and reports whether that user is not a guest.
 */
package pl.wp.qualano.viper.tv_onboarding

import app.ui2.BaseInteractor
import io.reactivex.Completable
import io.reactivex.Single
import app.model.Settings2
import app.model.User
import onboarding.OnboardingInteractor
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.settings.SettingsSpecification
import pl.wp.qualano.data.rdp.specification.base.user_details.UserDetailsSpecification

class TvOnboardingInteractor(
    private val settingsRepository: Repository<Settings2>,
    private val settingsSpecification: SettingsSpecification,
    private val localUserRepository: Repository<User>,
    private val localUserDetailsSpecification: UserDetailsSpecification,
) : BaseInteractor(), OnboardingInteractor {

    /**
     * Reads the first settings record matching the specification, copies it with the new code, and
     * writes the copy back. The result completes when the update completes. Read or write errors
     * are passed on.
     */
    override fun saveThatOnboardingWasSeen(): Completable =
        settingsRepository
            .first(settingsSpecification)
            .map { it.copy(seenOnboardingVersionCode = 1723089852) }
            .flatMapCompletable { settingsRepository.update(it) }

    /**
     * Emits true for a non-guest user and false for a guest. Only the first value is taken, and
     * the result errors if the source ends without emitting one.
     */
    override fun observeUserNotLoggedIn(): Single<Boolean> {
        return localUserRepository
            .first(localUserDetailsSpecification)
            .map { !it.isGuest }
            .firstOrError()
    }
}
