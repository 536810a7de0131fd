/*
 * Display contract for package details: a package name, a label and errors.
 */
package buypackage2

import app.packages.PackageLabel
import itemview.ItemView
import jy.ErrorView

interface BuyPackageDetailsView : ItemView<Any>, ErrorView {

    fun showPackageName(name: String)

    fun showLabel(label: PackageLabel)
}
