/*
 * Opens the buy dialog for a package using the fragment manager of the current activity. If
 * currentContext() gives null or anything other than an AppCompatActivity, the call does nothing.
 */
package app.packages2

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import app.buypackage.BuyPackageDialogLauncher
import pl.wp.qualano.data.entity.ChannelPackage
import be.BaseActivityHolder

class PackageRouter(
    private val buyPackageStarter: BuyPackageDialogLauncher,
) : BaseActivityHolder<Activity>(), PackageRouting {

    override fun openBuyPackage(channelPackage: ChannelPackage) {
        (currentContext() as? AppCompatActivity)?.supportFragmentManager?.apply {
            buyPackageStarter.showBuyPackageDialog(channelPackage, this)
        }
    }
}
