/*
 * Works as a PlayerCallback: when invoked, it switches the Firebase push subscription on and then,
 * on the io scheduler, loads the first settings that match the specification. It copies them with
 * pushes enabled and the push-permission dialog flag cleared, then writes them back. The caller
 * gets no result, and errors are only logged.
 */
package pl.wp.qualano.usecase

import android.annotation.SuppressLint
import callbacks.PlayerCallback
import app.core.SwitchStub
import app.core.logError
import app.model.Settings2
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import pl.wp.qualano.data.rdp.repository.base.Repository
import pl.wp.qualano.data.rdp.specification.base.settings.SettingsSpecification

class EnablePushesInFirebaseAndSettings(private val settingsRepository: Repository<Settings2>,
                                        private val settingsSpecification: SettingsSpecification,
                                        private val firebasePushesSubscriber: SwitchStub) : PlayerCallback {

    @SuppressLint("CheckResult")
    override operator fun invoke() {
        // This runs synchronously before the settings chain starts, so the switch stays on even if
        // loading or updating the settings fails.
        firebasePushesSubscriber.setEnabled(true)
        settingsRepository.first(settingsSpecification)
            .map { settings -> settings.copy(pushesEnabled = true, shouldPushPermissionDialogBeDisplayed = false) }
            .flatMapCompletable(settingsRepository::update)
            .subscribeOn(Schedulers.io())
            .subscribeBy(onError = Throwable::logError, onComplete = {})
    }
}
