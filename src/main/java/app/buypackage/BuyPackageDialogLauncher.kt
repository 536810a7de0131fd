/*
 * Opens the package purchase dialog and passes it the chosen package's id and name as fragment
 * arguments under fixed keys.
 */
package app.buypackage

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import pl.wp.qualano.data.entity.ChannelPackage
import pl.wp.qualano.viper.androidtv.buy_package.BuyPackageTvDialog

class BuyPackageDialogLauncher {

    fun showBuyPackageDialog(channelPackage: ChannelPackage, fragmentManager: FragmentManager) {
        val packageOrderDialog = BuyPackageTvDialog().apply {
            // Arguments are set before show is called, while the fragment is not yet attached.
            arguments = bundleOf("package_id_key" to channelPackage.id,
                    "package_name_key" to channelPackage.name)
        }

        packageOrderDialog.show(fragmentManager, "buy_package_dialog_tag")
    }
}
