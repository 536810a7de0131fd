/*
 * Supplies the buy-package presenter with the local user and the cheapest channel package, each as
 * a Single.
 */
package app.buypackage3

import source.BaseSource
import pl.wp.qualano.data.entity.ChannelPackage
import app.model.User
import xk.Single

interface BuyPackageInteractor : BaseSource {

    fun fetchLocalUser(): Single<User>
    fun fetchCheapestPackage(): Single<ChannelPackage>
}
