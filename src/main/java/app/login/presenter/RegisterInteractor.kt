/*
 * Declares user registration from a RegisterBundle as a Completable within the BaseSource
 * contract.
 */
package app.login.presenter

import bundle.RegisterBundle
import io.reactivex.Completable
import source.BaseSource

interface RegisterInteractor : BaseSource {
    fun registerUser(registerBundle: RegisterBundle): Completable
}
