/*
 * Declares the source contract that yields the user as a Single.
 */
package app.banner

import app.model.User
import source.BaseSource
import io.reactivex.Single

interface UserDetailsSource : BaseSource {

    fun getUser(): Single<User>
}
