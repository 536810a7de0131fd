package buypackage2

import app.packages.PackageLabel
import itemview.ItemView as BaseView
import jy.ErrorView

/**
 * Contract for the package header: the presenter pushes the package name and its label here.
 */
interface BuyPackageDetailsView : BaseView<Any>, ErrorView {

    fun showPackageName(name: String)

    fun showLabel(label: PackageLabel)
}
