/*
 * Routing contract, bound to a Context, for checking and opening the package-selection dialog.
 */
package app.player3

import android.content.Context
import he.MvpViewBase

interface SelectPackageRouting : MvpViewBase<Context> {
    fun isPackageSelected(): Boolean
    fun showSelectPackageDialog()
}
