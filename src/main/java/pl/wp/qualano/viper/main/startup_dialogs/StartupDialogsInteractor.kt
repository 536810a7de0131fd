/*
 * Gives the startup dialogs reactive access to stored consents, the ads-decision timestamp, user
 * details, settings and update-prompt counters, mostly by passing each CommonInteractor call to
 * one injected repository or use case. Reads return Single and writes return Completable; only
 * isSuperAppEnabled answers synchronously. Settings and user details come from a Repository
 * queried with a specification, and the background-playing flag is changed by reading, copying and
 * writing back the settings.
 */
package pl.wp.qualano.viper.main.startup_dialogs

import dalvotia.AdsDecisionStore
import app.consents.ContentsCookieRepository
import app.gdpr2.GdprConfig
import app.ui2.BaseInteractor
import io.reactivex.Completable
import io.reactivex.Single
import app.model.Settings2
import app.model.User
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.gdpr_consent.GdprConfigSpecification
import pl.wp.qualano.data.rdp.specification.base.settings.SettingsSpecification
import pl.wp.qualano.data.rdp.specification.base.user_details.UserDetailsSpecification
import pl.wp.qualano.superapp.SuperAppConfig
import pl.wp.qualano.usecase.ClearUpdateCounterUseCase
import pl.wp.qualano.usecase.FlexibleUpdateCounterUseCase
import pl.wp.qualano.usecase.ShouldShowUpdateUseCase
import startup.CommonInteractor

class StartupDialogsInteractor(
    private val settingsRepository: Repository<Settings2>,
    private val settingsSpecification: SettingsSpecification,
    private val gdprConfigRepository: Repository<GdprConfig>,
    private val gdprConfigSpecification: GdprConfigSpecification,
    private val adsAgreementsDecisionRepository: AdsDecisionStore,
    private val consentsCookieRepository: ContentsCookieRepository,
    private val userRepository: Repository<User>,
    private val userSpecification: UserDetailsSpecification,
    private val shouldShowUpdate: ShouldShowUpdateUseCase,
    private val incrementUpdateCounter: FlexibleUpdateCounterUseCase,
    private val clearUpdateCounter: ClearUpdateCounterUseCase,
    private val superAppConfig: SuperAppConfig
) : BaseInteractor(), CommonInteractor {

    override fun observeConsents(): Single<String> = consentsCookieRepository.loadContents()

    /**
     * Clearing the ads decisions starts only after the stored contents are cleared, so if that
     * first clear fails the decision store is left as it was.
     */
    override fun saveCookieConsents(): Completable = consentsCookieRepository.clearContents()
        .andThen(adsAgreementsDecisionRepository.clear())

    /**
     * Reads the same decision timestamp that saveUpdateTimestamp writes; both go through the ads
     * decision store.
     */
    override fun getUpdateTimestamp(): Single<Long> = adsAgreementsDecisionRepository.getDecisionTimestamp()

    override fun shouldShowUpdate(): Single<Boolean> = shouldShowUpdate.shouldShowFlexibleUpdate()

    override fun saveUpdateTimestamp(timestamp: Long): Completable = adsAgreementsDecisionRepository.setDecisionTimestamp(timestamp)

    /**
     * firstOrError takes the first user the query emits and signals an error if the stream
     * completes without one.
     */
    override fun getUserDetails(): Single<User> = userRepository.first(userSpecification).firstOrError()

    override fun resetUpdateCounter(): Completable = clearUpdateCounter.reset()

    override fun isSuperAppEnabled(): Boolean = superAppConfig.enabled

    override fun incrementUpdateCounter(): Completable = incrementUpdateCounter.incrementFlexibleUpdateCounter()

    override fun saveBackgroundPlayingDialogShouldBeVisibleNoMore(): Completable {
        // Only the dialog flag changes, because copy keeps every other setting; if getSettings
        // errors, nothing is written.
        val resetSettings = { settings: Settings2 ->
            settings.copy(
                shouldBackgroundPlayingDialogBeDisplayed = false
            )
        }

        return getSettings()
            .map(resetSettings)
            .flatMapCompletable(settingsRepository::update)
    }

    /**
     * Unlike getUserDetails, singleOrError fails when the query emits no settings and also when it
     * emits more than one.
     */
    override fun getSettings(): Single<Settings2> = settingsRepository.first(settingsSpecification).singleOrError()

    companion object {
        // JvmField exposes the value to Java as a plain static field on the class rather than
        // through a companion getter.
        @JvmField
        val defaultVersion: Int = 0
    }
}
