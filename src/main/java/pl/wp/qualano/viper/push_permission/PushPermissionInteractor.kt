/*
 * Records the user's answer to the push permission prompt in stored settings and switches the push
 * subscription to match it.
 */
package pl.wp.qualano.viper.push_permission

import app.ui2.BaseInteractor
import io.reactivex.Completable
import app.model.Settings2
import app.core.SwitchStub
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.settings.SettingsSpecification
import app.push.PushSettingsInteractor

//region Class

class PushPermissionInteractor(
    private val settingsRepository: Repository<Settings2>,
    private val settingsSpecification: SettingsSpecification,
    private val firebasePushesSubscriber: SwitchStub
) : BaseInteractor(), PushSettingsInteractor {

    //region Interface implementation

    override fun updatePushesEnabled(isPushesEnabled: Boolean): Completable {
        // For each settings value found by the specification, sets pushesEnabled to the answer and
        // clears shouldPushPermissionDialogBeDisplayed. It switches the subscriber before anything
        // is written, then saves the copy, and the Completable finishes when the update does.
        return settingsRepository.first(settingsSpecification)
            .map { it.copy(pushesEnabled = isPushesEnabled, shouldPushPermissionDialogBeDisplayed = false) }
            .doOnNext { firebasePushesSubscriber.setEnabled(it.pushesEnabled) }
            .flatMapCompletable(settingsRepository::update)
    }

    //endregion

}

//endregion
