/*
 * Declares the reactive reads a package-selection screen relies on: the current user, premium and
 * default package attribute lists, and the cheapest package.
 */
package app.dalvalio

import app.model.PackageAttribute
import app.model.User2
import datasource.BaseSource
import io.reactivex.Observable
import io.reactivex.Single
import pl.wp.qualano.data.entity.ChannelPackage

interface PackageDataProvider : BaseSource {

    fun getUser(): Observable<User2>

    fun getPackageAttributes(): Observable<List<PackageAttribute>>

    fun getDefaultPackageAttributes(): Observable<List<PackageAttribute>>

    fun getCheapestPackage(): Single<ChannelPackage>
}
