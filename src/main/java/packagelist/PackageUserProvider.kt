/*
 * Gives the package list its user as a single Rx value.
 */
package packagelist

import io.reactivex.Single
import source.BaseSource
import app.model.User2

interface PackageUserProvider : BaseSource {
    fun getUserSingle(): Single<User2>
}
