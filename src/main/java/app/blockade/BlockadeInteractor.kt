/*
 * The data operations the blockade presenter uses: settings reset, reading and clearing the local
 * user, and clearing cookies.
 */
package app.blockade

import io.reactivex.Completable
import io.reactivex.Single
import source.BaseSource
import app.model.User

interface BlockadeInteractor : BaseSource {
    fun updateSettings(): Completable
    fun getLocalUser(): Single<User>
    fun clearLocalUser(): Completable
    fun clearCookies()
}
