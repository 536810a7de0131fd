package app.banner

import app.model.User as User2
import source.BaseSource
import io.reactivex.Single

/**
 * Source of the current user's details.
 */
interface UserDetailsSource : BaseSource {

    fun getUser(): Single<User2>
}
