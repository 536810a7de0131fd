/*
 * Contract for checking for an app update, asking about first launch, and reporting an update
 * error.
 */
package app.splash

import io.reactivex.Completable

interface UpdateInteractor {

    fun checkForUpdate(): Completable

    fun isFirstLaunch(): Boolean

    fun showUpdateError()
}
