/*
 * Buys a package and emits the resulting User2 as a Single.
 */
package app.buypremium

import app.model.User2
import interaction.BaseSource
import xk.Single

interface BuyPackageInteractor : BaseSource {
    fun buyPackage(): Single<User2>
}
