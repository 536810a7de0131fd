/*
 * Navigation and device check the buy-package presenter needs from its router.
 */
package app.buypackage3

import android.content.Context
import he.MvpViewBase

interface BuyPackageRouting : MvpViewBase<Context> {
    fun openPackageList()
    fun isAtvDevice(): Boolean
}
