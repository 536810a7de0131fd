/*
 * Contract for saving whether pushes are enabled, completing when the save is done.
 */
package app.push

import source.BaseSource
import io.reactivex.Completable

interface PushSettingsInteractor: BaseSource {

    fun updatePushesEnabled(isPushesEnabled: Boolean): Completable
}
