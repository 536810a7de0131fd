package app.blockade

import io.reactivex.Completable
import io.reactivex.Single
import pl.wp.qualano.app.base.BaseSource
import app.model.User

/**
 * Data operations behind the blockade screen.
 */
interface BlockadeInteractor : BaseSource {
    fun updateSettings(): Completable
    fun getLocalUser(): Single<User>
    fun clearLocalUser(): Completable
    fun clearCookies()
}
